/*
 * Clears app caches by walking a set of cache directories and deleting their files, sparing any
 * file whose path contains a panel pid or uiid from the panel-tab service, then asks the mini-app
 * and RN container clear-cache services to clear their own data. clearCache runs this work on the
 * io executor, and clearCacheSync runs it on the caller's thread. Both do nothing for a null
 * context. getCacheDir builds the directory list lazily and keeps it in mCacheDirList, so later
 * clears and getCacheSize reuse the same paths.
 */
package com.calverex.smart.personal.clearcache

import android.content.Context
import android.os.Build
import android.os.Environment
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import com.calverex.smart.android.common.utils.FileUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.clearcache.api.ClearCacheService
import com.calverex.smart.panelapi.AbsRNContainerClearCacheService
import com.calverex.smart.rntab.api.AbsPanelTabService
import com.calverex.smart.rntab.api.IPanelTabService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.StorageUtil
import java.io.File

@ThingService("com.calverex.smart.clearcache.api.ClearCacheService")
class ClearCacheServiceImpl : ClearCacheService() {

    companion object {
        const val TAG = "ClearCacheServiceImpl"
    }

    /**
     * Volatile so a list built on the io thread is seen by other threads; two racing first calls
     * may each build a list, and the later assignment wins.
     */
    @Volatile
    private var mCacheDirList: MutableList<String>? = null

    override fun clearCache(context: Context?) {
        context?.run {
            ThreadEnv.io().execute { doClearCache(context) }
        }
    }

    override fun clearCacheSync(context: Context?) {
        context?.run {
            doClearCache(context)
        }
    }

    /**
     * Measures the same directory list used for deletion; a null context yields an empty list.
     */
    override fun getCacheSize(context: Context?): String {
        return StorageUtil.getStorageSizeForM(getCacheDir(context))
    }

    private fun doClearCache(context: Context?) {
        val cacheFileList: MutableList<String> = ArrayList()
        // Pids and uiids become substrings that deleteFile uses to keep matching files; without
        // the panel-tab service nothing is spared.
        val absPanelTabService: IPanelTabService? = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelTabService>(AbsPanelTabService::class.java.name)
        absPanelTabService?.let {
            cacheFileList.addAll(absPanelTabService.getPanelPids())
            cacheFileList.addAll(absPanelTabService.getPanelUiids())
        }
        val cacheDirList: List<String> = getCacheDir(context)
        // One exception stops the walk over the remaining directories, but the mini-app and RN
        // clearing below still runs.
        try {
            for (path in cacheDirList) {
                val file = File(path)
                deleteFile(file, cacheFileList)
            }
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }

        //小程序清除缓存
        val absMiniAppClearCacheService = MicroContext.findServiceByInterface<AbsMiniAppClearCacheService>(AbsMiniAppClearCacheService::class.java.name)
        absMiniAppClearCacheService?.run {
            clearCache()
        }

        //rn 离线包清除缓存
        val rnContainerClearCacheService = MicroContext.findServiceByInterface<AbsRNContainerClearCacheService>(AbsRNContainerClearCacheService::class.java.name)
        rnContainerClearCacheService?.run {
            clearCache()
        }
    }

    private fun getCacheDir(context: Context?): List<String> {
        if (context == null) return emptyList()
        // Reads the field once into a local so the null check and the return use the same
        // snapshot.
        var cacheDirList: MutableList<String>? = mCacheDirList
        context.let {
            if (cacheDirList == null) {
                cacheDirList = ArrayList()
                //h5的缓存文件及Timestamp
                cacheDirList?.add("${StorageUtil.getThingCacheDirectory()}/h5")
                //国际化json
                cacheDirList?.add("${StorageUtil.getThingCacheDirectory()}/i18n")
                //摄像头回放
                cacheDirList?.add(StorageUtil.getThingDeletableCacheDirectory())
                //闪屏图片
                cacheDirList?.add("${StorageUtil.getInternalCacheDirectory(it, null).absolutePath}/splash")
                // 摄像头相关缓存

                val basePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    // Scoped storage on Q and later uses the app-specific Downloads directory as
                    // the base; otherwise the shared external storage root is used.
                    MicroContext.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path ?: ""
                } else {
                    Environment.getExternalStorageDirectory().absolutePath
                }
                cacheDirList?.add("$basePath/Camera/Cache/")

                val absMiniAppClearCacheService = MicroContext.findServiceByInterface<AbsMiniAppClearCacheService>(AbsMiniAppClearCacheService::class.java.name)
                absMiniAppClearCacheService?.run {
                    cacheDir?.apply { cacheDirList?.addAll(this) }
                }
                // Published only after every entry is added, so other threads never see a
                // half-filled list through the field.
                mCacheDirList = cacheDirList
            }
        }
        return cacheDirList ?: emptyList()
    }

    /**
     * Deletes depth-first: a file is removed unless its absolute path contains any tag, e.g. with
     * tag "abc", /cache/h5/abc/x.js is kept. A directory is deleted only if it is already empty
     * when listed, so a directory emptied during this pass remains until a later call.
     */
    private fun deleteFile(file: File?, tagList: MutableList<String>) {
        if (file == null) return
        if (!file.exists()) return
        if (!file.isDirectory) {
            for (tag in tagList) {
                if (file.absolutePath.contains(tag)) {
                    return
                }
            }
            FileUtil.deleteFileSafely(file)
            return
        }
        val files = file.listFiles()
        if (files == null || files.isEmpty()) {
            FileUtil.deleteFileSafely(file)
            return
        }
        for (f in files) {
            deleteFile(f, tagList)
        }
    }
}
