/*
 * Shares a camera photo or video through the system chooser from a file under
 * IPCCameraUtils.CACHE_PATH. shareCameraMedia checks storage permission first. If the cache file
 * exists it shares it at once; otherwise it hands a CacheCallback to the caller's cache lambda and
 * shares once the caller reports onSuc. The private share method builds the ACTION_SEND intent for
 * either path.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

object ShareUtil {
    const val TAG = "ShareUtil"

    private fun share(context: Context, path: String, btn: Boolean) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = if (btn) "image/*" else "video/mp4"
            // This flag lets the receiving app read the URI placed in EXTRA_STREAM.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, File(path))
                )
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
            }
            // Failures, such as no matching activity or a provider that cannot map the path, are
            // caught below and only logged.
            context.startActivity(Intent.createChooser(shareIntent, ""))
        } catch (e: Exception) {
            L.e(TAG, "share error: $e")
        }
    }

    @SuppressLint("CheckResult")
    fun shareCameraMedia(context: Context, mediaFileName: String, cache: (CacheCallback) -> Unit, isPhoto: Boolean) {
        // The permission request uses request code 10, and a false result ends the call silently;
        // a later grant is not handled here.
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (PermissionUtils.hasStoragePermission()) {
                val cacheFile = File(IPCCameraUtils.CACHE_PATH, mediaFileName)
                // A file already in the cache is shared at once, without calling cache.
                if (cacheFile.exists()) {
                    L.d(TAG, "mediaFile exists")
                    share(context, cacheFile.absolutePath, isPhoto)
                } else {
                    // The caller fills the cache file and reports back through the callback
                    Observable.create<Boolean> { emitter ->
                        cache.invoke(object : CacheCallback {
                            // Each onSuc emits one item, and each item opens the chooser once.
                            // Both the creation and the delivery of items run on the main thread.
                            override fun onSuc() {
                                emitter.onNext(true)
                            }
                        })
                    }.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            share(context, cacheFile.absolutePath, isPhoto)
                        }, { throwable ->
                            L.e(TAG, "share error: $throwable")
                        })
                }
            } else {
                CameraToastUtil.shortToast(context, R.string.pps_not_storage)
            }
        }
    }

    interface CacheCallback {
        fun onSuc()
    }
}
