/*
 * Shows one photo or video from a device's local album, with files found under the
 * driving-recorder origin and thumbnail directories for the device id plus the bean's filename.
 * onCreate reads the device id and album name before base setup, and the lazily built presenter
 * uses them. Adapter callbacks hand over the image and video views and ask the presenter to load
 * the original image. resetVideoView points the video at the origin file, and playback I/O errors
 * switch the screen to ERROR. A single mProgressView field is shared by the delete and download
 * dialogs, so only one can exist at a time.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.presenter.LocalAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import java.io.File

class LocalAlbumContentActivity : AbsAlbumContentActivity(), ILocalAlbumContentView {

    private var devId: String = ""
    private var albumName: String = ""
    private var currVideoView: LocalAlbumVideoView? = null
    private var currImg: DraweeView<GenericDraweeHierarchy>? = null
    private var mProgressView: CloudProgressView? = null

    /**
     * Built on first access, capturing devId and albumName at that moment, so it must not be
     * touched before onCreate assigns them.
     */
    private val localPresenter: LocalAlbumContentPresenter by lazy {
        LocalAlbumContentPresenter(this, this, devId, albumName)
    }

    /**
     * True only for a LocalAlbumBean whose thumbnail file exists and passes checkImgAvailable; any
     * other bean type gives false.
     */
    private val hasThumbnail: Boolean
        get() {
            if (mCurrentMediaBean is LocalAlbumBean) {
                val bean = mCurrentMediaBean as LocalAlbumBean
                val path = IPCCameraUtils.drivingRecorderThumbnailPath(
                    devId
                ) + bean.filename
                val file = File(path)
                return file.exists() && DeviceLocalAlbumTools.checkImgAvailable(path)
            }
            return false
        }

    /**
     * Reuses an existing dialog if one is open and shows it at 100 with the given text, without a
     * cancel button.
     */
    private fun showProgress(strId: String) {
        if (mProgressView == null) mProgressView = CloudProgressView(this)
        mProgressView?.apply {
            isShowCancel(false)
            setProgressWithAnimation(100, strId)
            showDialog()
        }
    }

    /**
     * Clears the field after destroying the dialog, so the next show call builds a fresh one.
     */
    override fun dismissProgress() {
        mProgressView?.apply { onDestroy() }
        mProgressView = null
    }

    /**
     * Returns the origin file path for a LocalAlbumBean, and "" for any other bean type.
     */
    override fun getSharePath(): String {
        return if (mCurrentMediaBean is LocalAlbumBean) IPCCameraUtils.drivingRecorderOriginPath(
            devId
        ) + (mCurrentMediaBean as LocalAlbumBean).filename else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (null != intent && null != intent.getStringExtra("extra_camera_uuid")) {
            devId = intent.getStringExtra("extra_camera_uuid") ?: ""
        } else {
            L.e(TAG, "devId is null")
            // finish() does not return early, so the album name is still read and super.onCreate
            // still runs with an empty devId.
            finish()
        }
        albumName = intent.getStringExtra("album_name") ?: ""
        // The extras are read before super.onCreate, so the lazy presenter gets the real values
        // when it is created.
        super.onCreate(savedInstanceState)
    }

    /**
     * Detaches the video source and error listener before the base deletion handling, so the
     * deleted file is not played and no late error callback arrives.
     */
    override fun onDeleteMediaFinish(mediaBean: MediaContentBean) {
        currVideoView?.apply {
            setVideoURI(null)
            setVideoErrorListener(null)
        }
        super.onDeleteMediaFinish(mediaBean)
    }

    override fun getPresenter(): IAlbumContentPresenter? {
        return localPresenter
    }

    /**
     * For a video bean this loads the origin file into the current video view; for a photo it
     * clears the video. Any exception is logged at debug level and swallowed.
     */
    override fun resetVideoView() {
        try {
            setShareButtonEnabled(true)
            if (mCurrentMediaBean is LocalAlbumBean) {
                val bean = mCurrentMediaBean as LocalAlbumBean
                if (bean.isVideo) {
                    val file = IPCCameraUtils.drivingRecorderOriginPath(devId) + bean.filename
                    val uri = Uri.fromFile(File(file))
                    currVideoView?.apply {
                        setVideoURI(uri)
                        setVideoErrorListener(object : MediaPlayer.OnErrorListener {
                            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                                L.e(TAG, "video error: $what $extra")
                                // -1004 is MediaPlayer.MEDIA_ERROR_IO
                                if (extra == -1004) {
                                    currVideoView?.setVideoURI(null)
                                    updateViewState(ContentViewState.ERROR)
                                }
                                // Returning true marks the error as handled, so MediaPlayer does
                                // not go on to call its completion listener.
                                return true
                            }

                        })
                    }
                    updateView(View.VISIBLE)
                } else {
                    currVideoView?.setVideoURI(null)
                    currVideoView?.setVideoErrorListener(null)
                }
            }
        } catch (e: Exception) {
            L.d(TAG, e.toString())
        }
    }

    /**
     * Share stays disabled while the original image loads. The image view is kept so that the
     * ERROR state can detach its controller.
     */
    override fun getShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener {
            return object : LocalAlbumContentAdapter.ShowPhotoListener {
                override fun onShowPhoto(
                    ig: DraweeView<GenericDraweeHierarchy>,
                    mediaBean: MediaContentBean?
                ) {
                    if (mediaBean is LocalAlbumBean) {
                        setShareButtonEnabled(false)
                        currImg = ig
                        localPresenter.loadOriginImg(ig, mediaBean)
                    }
                }
            }
        }

    /**
     * The video view is also kept, because resetVideoView and onDeleteMediaFinish act on it.
     */
    override fun getShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener {
            return object : LocalAlbumVideoView.ShowVideoCoverListener {
                override fun onShowCover(
                    ig: DraweeView<GenericDraweeHierarchy>,
                    mediaBean: MediaContentBean?,
                    videoView: LocalAlbumVideoView
                ) {
                    if (mediaBean is LocalAlbumBean) {
                        setShareButtonEnabled(false)
                        currVideoView = videoView
                        currImg = ig
                        localPresenter.loadOriginImg(ig, mediaBean)
                    }

                }
            }
        }

    override fun hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog()
    }

    override fun showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, ("").toString() + "", true)
    }

    /**
     * ERROR detaches the image, shows the error text, disables share and hides the content. NORMAL
     * only hides the error text, and other states are ignored.
     */
    override fun updateViewState(state: ContentViewState) {
        when (state) {
            ContentViewState.ERROR -> {
                currImg?.controller = null
                ViewUtils.setViewVisible(tvError)
                setShareButtonEnabled(false)
                updateView(View.INVISIBLE)
            }
            ContentViewState.NORMAL -> {
                ViewUtils.setViewGone(tvError)
            }
            else -> {}
        }
    }

    /**
     * Builds a cancellable dialog only when none exists; if a delete dialog is already open, that
     * one is kept instead.
     */
    override fun showDownloadProgress() {
        if (null == mProgressView) {
            mProgressView = CloudProgressView(this)
            mProgressView?.apply {
                isShowCancel(true)
                hideProgressText(true)
                setCancelTxt(this@LocalAlbumContentActivity.getString(R.string.action_cancel))
                showDialog()
                // Cancelling stops the presenter's download and drops the dialog, so later
                // updateProgress calls do nothing.
                setOnCancelListener {
                    localPresenter.cancelDownload()
                    mProgressView?.onDestroy()
                    mProgressView = null
                }
            }
        }
    }

    /**
     * Does nothing when no dialog is open.
     */
    override fun updateProgress(progress: Int) {
        mProgressView?.setProgressWithAnimation(progress, "")
    }

    override fun deleting() {
        showProgress(getString(R.string.ipc_cloud_delete))

    }

    /**
     * Success and failure both only close the dialog.
     */
    override fun deleteSuc() {
        dismissProgress()
    }

    override fun deleteFailed() {
        dismissProgress()
    }

    companion object {
        const val TAG = "LocalAlbumContentActivity"
    }
}
