/*
 * Joins the MJPEG message page's view and model. The model plays the clip, turns it into pictures,
 * downloads, shares and deletes, and it also receives the page's lifecycle through
 * IMediaPlayerModel. The view shows loading, the picture list, a carousel, a download dialog with
 * progress and toasts, and closes the page.
 */
package com.calverex.smart.ipc.messagecenter.contract

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import com.calverex.smart.ipc.messagecenter.model.IMediaPlayerModel

/** The MJPEG message page: its clip cut into pictures shown one after the other, saved, shared, deleted. */
interface CameraMJEPGContract {
    interface View {
        fun showLoading()

        fun hideLoading()

        fun updateImages(items: List<MJPEGInfoItemBean>)

        fun turnOnCarousel()

        fun showDownloadDialog()

        fun showDownloadProgress(pos: Int)

        fun hideDownloadDialog()

        fun showToast(resId: Int)

        fun finishActivity()
    }

    /**
     * Besides the calls below, it inherits onDestroy, onPause and onResume from IMediaPlayerModel,
     * the page-lifecycle hooks.
     */
    interface Model : IMediaPlayerModel {
        val playState: MJEPGPlayState

        fun isPlaying(): Boolean

        /**
         * videoUrl and encrypt may be null here, while the picture conversion and download calls
         * below take them non-null, so a caller holding nullable values must check before using
         * those.
         */
        fun playVideo(videoUrl: String?, startTime: Int, encrypt: String?)

        fun pauseVideo()

        fun resumeVideo()

        fun stopVideo()

        fun playVideoVoice()

        fun stopVideoVoice()

        fun generateMonitor(monitor: IRegistorIOTCListener?)

        fun startConvertIFrameToImageForVideoMessage(videoUrl: String, encrypt: String)

        fun cancelConvertIFrameToImageForVideoMessage()

        fun downloadImageItem(bean: MJPEGInfoItemBean)

        fun downloadVideoItem(videoUrl: String, encrypt: String)

        fun shareImage(bean: MJPEGInfoItemBean)

        fun shareVideo(playUrl: String?, encryptK: String?)

        fun cancelDownload()

        /**
         * Takes a list, so one call can delete several messages; deleteImage wraps a single id in
         * a one-element list.
         */
        fun deleteMsg(id: List<String>)

        /** Deletes the one message whose clip the page shows. */
        fun deleteImage(id: String) = deleteMsg(listOf(id))
    }
}
