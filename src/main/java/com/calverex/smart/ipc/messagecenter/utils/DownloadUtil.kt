/*
 * Lets the user save a camera photo or video into a given folder and makes it visible to the
 * system media scanner. After the storage permission checks, it either shows a toast because the
 * file already exists, or hands a CacheCallback to the caller's cache lambda. When the caller
 * reports onSuc, it scans the target file. CacheCallback is the only link between the caller's
 * download work and the scan step.
 */
package com.calverex.smart.ipc.messagecenter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaScannerConnection
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MediaScannerUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.camera.ui.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

object DownloadUtil {
    const val TAG = "DownloadUtil"

    /**
     * The permission request uses request code 10, and when that call returns false nothing more
     * happens. Nothing here reacts to a grant that arrives later.
     */
    @SuppressLint("CheckResult")
    fun downloadCameraMedia(
        context: Context,
        mediaFileName: String, 
        savePath: String,
        cache: (CacheCallback) -> Unit,
        isPhoto: Boolean
    ) {
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (PermissionUtils.hasStoragePermission()) {
                val targetFile: File = File(savePath, mediaFileName)
                val mediaScannerUtils = MediaScannerUtils(context)
                // An existing file is not overwritten or scanned again; the user only gets a
                // toast.
                if (mediaScannerUtils.checkMediaFileExists(targetFile, isPhoto)) {
                    L.d(TAG, "mediaFile exists")
                    CameraToastUtil.shortToast(context, context.getString(R.string.ipc_save_photo_reminder))
                } else {
                    // The caller fills the file and reports back through the callback
                    Observable.create<Boolean> { emitter ->
                        cache.invoke(object : CacheCallback {
                            // Each onSuc call emits one item, and each item triggers one scan.
                            // Because the stream is subscribed on the main thread, the cache
                            // lambda is invoked there.
                            override fun onSuc() {
                                emitter.onNext(true)
                            }
                        })
                    }.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The MIME type follows isPhoto. No completion listener is passed, so
                            // the outcome of the scan is not observed.
                            MediaScannerConnection.scanFile(
                                context,
                                arrayOf(targetFile.absolutePath),
                                arrayOf(if (isPhoto) "image/*" else "video/mp4"),
                                null
                            )
                        }, { throwable ->
                            L.e(TAG, "download error: $throwable")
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
