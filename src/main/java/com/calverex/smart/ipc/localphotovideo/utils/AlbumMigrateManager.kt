/*
 * Copies a device's photos and videos from the old album folders on external storage into DCIM
 * through one shared MediaStoreManager. isNeedMigrateAlbum decides per device whether any work is
 * left, and it keeps a per-device "finished" flag in SharedPreferences. isNeedMigrateIPCAlbum and
 * startMigrateIPCAlbum apply that check to the current home's devices whose category is "sp".
 * Migration starts on the IO thread, each file save reports through a callback, and progress and
 * completion go to the UI thread.
 */
package com.calverex.smart.ipc.localphotovideo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.base.HomeDataManagerUtil
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import java.io.File

@SuppressLint("ExternalFilesUsage")
object AlbumMigrateManager {
    private const val TAG = "AlbumMigrateManager"
    private val mediaStoreManager: MediaStoreManager = MediaStoreManager()

    private fun checkIsImageFile(fileName: String): Boolean {
        // The extension is the text after the last dot, compared case-insensitively, so "a.JPG"
        // passes. A name with no dot gives index -1 + 1 = 0, so the whole name is compared.
        val fileTypeName = fileName.substring(fileName.lastIndexOf(".") + 1)
        return "jpeg".equals(fileTypeName.lowercase(), ignoreCase = true) ||
                "png".equals(fileTypeName.lowercase(), ignoreCase = true) ||
                "jpg".equals(fileTypeName.lowercase(), ignoreCase = true)
    }

    private fun checkIsVideoFile(fileName: String): Boolean {
        val fileTypeName = fileName.substring(fileName.lastIndexOf(".") + 1)
        return "mp4".equals(fileTypeName.lowercase(), ignoreCase = true)
    }

    private fun finishMigrateAlbum(devId: String) {
        if(TextUtils.isEmpty(devId))
            return
        // The key is the device id plus "_migrateAlbum". Once it is set, isNeedMigrateAlbum
        // returns false for that device.
        SharedPreferencesUtil.set("${devId}_migrateAlbum", true)
    }

    private fun isFinishedMigrateAlbum(devId: String): Boolean {
        if (TextUtils.isEmpty(devId))
            // An empty id counts as already migrated, so that device is never selected.
            return true
        return SharedPreferencesUtil["${devId}_migrateAlbum"]
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun startMigrateAlbum(context: Context, deviceId: String?, finishCallBack: () -> Unit) {
        if(deviceId == null)
            return
        if(!isNeedMigrateAlbum(deviceId))
            return
        val photoCount: Int
        val videoCount: Int
        val migratedCount: Int
        val photoAlbumDir = getPhotoAlbumDir(deviceId)
        val photoList = File(photoAlbumDir).listFiles()?.filter {
            checkIsImageFile(it.path)
        }
        photoCount = photoList?.size ?: 0
        val videoAlbumDir = getVideoAlbumDir(deviceId)
        val videoList = File(videoAlbumDir).listFiles()?.filter {
            checkIsVideoFile(it.path)
        }
        videoCount = videoList?.size ?: 0
        // The shared migratedIndex goes up once per save callback, whether the save succeeded or
        // not. finishCallBack fires when the index reaches the total. For example, 3 photos and 2
        // videos finish on the fifth callback.
        migratedCount = photoCount + videoCount
        var migratedIndex = 0
        // 迁移照片
        photoList?.let {
            for (file in photoList) {
                // A png image is saved with the type "image/png"; every other image as "image/jpeg".
                mediaStoreManager.saveImageFileIntoDCIM(
                    context,
                    file.absolutePath,
                    "Camera/${deviceId}",
                    if (file.name.endsWith(".png", ignoreCase = true)) "image/png" else "image/jpeg",
                    true
                ) { b: Boolean, s: String ->
                    migratedIndex++
                    L.i(TAG, "$deviceId migrating photo :$migratedIndex/$migratedCount, ${file.name}")
                    if (migratedIndex >= migratedCount)
                        finishCallBack.invoke()
                }
            }
        }
        // 迁移视频
        videoList?.let {
            for (file in videoList) {
                mediaStoreManager.saveVideoFileIntoDCIM(
                    context,
                    file.absolutePath,
                    "Camera/Thumbnail/${deviceId}",
                    "video/mp4",
                    true
                ) { b: Boolean, s: String ->
                    migratedIndex++
                    L.i(TAG, "$deviceId migrating video :$migratedIndex/$migratedCount, ${file.name}")
                    if (migratedIndex >= migratedCount)
                        finishCallBack.invoke()
                }
            }
        }
    }

    /**
     * 获取照片保存文件夹
     */
    fun getPhotoAlbumDir(devId: String) : String {
        // Photos come from Camera/<devId> and videos from Camera/Thumbnail/<devId>, both directly
        // under the external storage root, and each keeps the same relative folder in DCIM.
        return android.os.Environment.getExternalStorageDirectory().absolutePath + "/Camera/" + devId
    }

    /**
     * 获取视频保存文件夹
     */
    fun getVideoAlbumDir(devId: String) : String {
        return android.os.Environment.getExternalStorageDirectory().absolutePath + "/Camera/Thumbnail/" + devId
    }

    /**
     * 是否需要迁移设备相册内的图片和视频
     */
    fun isNeedMigrateAlbum(deviceId: String?) : Boolean {
        if(deviceId == null)
            return false
        if (isFinishedMigrateAlbum(deviceId)) {
            return false
        }
        // Returns true only on Android R or newer, with legacy external storage still active and
        // storage permission granted. Every other case returns false without setting the finished
        // flag.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            android.os.Environment.isExternalStorageLegacy()) {
            if (!PermissionUtils.hasStoragePermission()) {
                return false
            }
            val photoAlbumDir = getPhotoAlbumDir(deviceId)
            // One matching image is enough to return true. A missing folder makes listFiles return
            // null, which counts as empty.
            if (File(photoAlbumDir).listFiles()?.any { checkIsImageFile(it.path) } == true)
                return true
            val videoAlbumDir = getVideoAlbumDir(deviceId)
            val isNeed = File(videoAlbumDir).listFiles()?.any { checkIsVideoFile(it.path) } == true
            // When both folders hold no matching file, the device is flagged finished, so later
            // checks stop at the preference lookup.
            if(!isNeed) finishMigrateAlbum(deviceId)
            return isNeed
        } else false
    }

    fun isNeedMigrateIPCAlbum() : Boolean {
        val homeId = FamilyManagerUtils.getCurrentHomeId()
        val homeBean = HomeDataManagerUtil.getDataInstance()
            ?.getHomeBean(homeId)
        val ipcList = homeBean?.deviceList?.filter {
            it?.productBean?.category == "sp"
        }
        ipcList?.let{
            for (device in ipcList) {
                if (isNeedMigrateAlbum(device.devId)) {
                    return true
                }
            }
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun startMigrateIPCAlbum(context: Context, progress: (String) -> Unit, finishCallBack: () -> Unit) {
        // The list is rebuilt and filtered per device, because isNeedMigrateIPCAlbum only reports
        // whether any device needs work.
        if(!isNeedMigrateIPCAlbum())
            return
        val homeId = FamilyManagerUtils.getCurrentHomeId()
        val homeBean = HomeDataManagerUtil.getDataInstance()
            ?.getHomeBean(homeId)
        val allIpcList = homeBean?.deviceList?.filter {
            it?.productBean?.category == "sp"
        }
        val ipcList = allIpcList?.filter {
            isNeedMigrateAlbum(it?.devId)
        }
        // Devices are started in list order on the IO thread. Each device callback reports
        // "index+1/total" on the UI thread, such as "2/3" for the second device, and the last
        // device's callback also runs finishCallBack.
        ThreadEnv.io().execute {
            ipcList?.forEachIndexed { index, device ->
                L.i(TAG, "${device.name}(${device.devId}) migrate album start")
                startMigrateAlbum(context, device.devId) {
                    ThreadEnv.ui().execute {
                        progress("${index + 1}/${ipcList.size}")
                        L.i(TAG, "${device.name}(${device.devId}) migrate album end")
                        if (index >= ipcList.size - 1) {
                            L.i(TAG, "all migrate album finish")
                            finishCallBack.invoke()
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun cancelMigrateAlbum() {
        mediaStoreManager.cancelAllTask()
    }
}
