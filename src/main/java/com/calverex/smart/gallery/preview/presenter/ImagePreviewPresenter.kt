/*
 * Handles the preview screen's save-picture flow. It checks storage write permission and asks the
 * user for it when it is missing, and it downloads a URL, reporting the outcome as a toast. Every
 * method casts the Context given to the constructor to ImagePreviewActivity, so that Context must
 * be that activity.
 */
package com.calverex.smart.gallery.preview.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import com.calverex.smart.gallery.preview.tool.download.DownloadPictureUtil
import com.calverex.smart.gallery.preview.tool.download.IDownloadResult
import com.calverex.smart.utils.FamilyToastUtil

/**
 * 大图浏览
 */
class ImagePreviewPresenter(view: Context) : BasePresenter(), ImagePreviewContract.Presenter {
    companion object {
        private const val TAG = "ImagePreviewPresenter"
    }

    private var mView: Context

    init {
        mView = view
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it may show a
     * rationale toast, starts the system request with request code 1 and returns false at once.
     * The user's answer arrives later through the activity's permission-result callback, not
     * through this method.
     */
    override fun checkSelfPermission(context: Context): Boolean {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When a rationale should be shown, a short explanation is displayed first; the
            // request is then sent and the caller gets false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    mView as ImagePreviewActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                FamilyToastUtil.showFamilyToast(
                    mView as ImagePreviewActivity,
                    "storage permission is needed to save pictures"
                )
            }
            ActivityCompat.requestPermissions(
                mView as ImagePreviewActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
            return false
        } else {
            return true
        }
    }

    /**
     * Empty URLs are ignored. Success and failure toasts are posted with runOnUiThread, so they
     * appear on the main thread whichever thread DownloadPictureUtil calls back on.
     */
    override fun downloadPicture(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        DownloadPictureUtil.downloadPicture(
            mView as ImagePreviewActivity,
            url,
            object : IDownloadResult() {
                override fun onDownloadSuccess(filePah: String) {
                    L.e(TAG, "onDownloadSuccess $filePah")
                    (mView as ImagePreviewActivity).runOnUiThread {
                        FamilyToastUtil.showFamilyToast(
                            mView as ImagePreviewActivity,
                            "download success"
                        )
                    }
                }

                override fun onDownloadFailed() {
                    L.e(TAG, "onDownloadFailed")
                    (mView as ImagePreviewActivity).runOnUiThread {
                        FamilyToastUtil.showFamilyToast(
                            mView as ImagePreviewActivity,
                            "download failed"
                        )
                    }
                }

                // Progress is only logged and is not shown in the UI.
                override fun onDownloadProgress(progress: Int) {
                    L.e(TAG, "onDownloadProgress $progress")
                }
            }
        )
    }
}
