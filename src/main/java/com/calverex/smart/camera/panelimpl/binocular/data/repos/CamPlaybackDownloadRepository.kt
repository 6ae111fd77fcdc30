/*
 * Starts and stops playback-section downloads on a camera passed in from outside, wrapping each
 * operation in an Async that runs on the io thread and delivers on the ui thread. Starting hands
 * the time range and pieces to PlayBackDownloadStartPromise with this repository as tag. Stopping
 * calls the camera only while isDownloading is set and otherwise reports a stop at once. The
 * camera instance is shared with its creator, not built here.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus

/**
 * @desc : 回放下载

 */
class CamPlaybackDownloadRepository(
    val devId: String?,
    val mThingSmartCamera: IThingSmartCameraP2P<Any>?
) : BaseRepository() {
    /**
     * Volatile so the read inside the stop promise on the io thread sees the latest write from any
     * thread.
     */
    @Volatile
    var isDownloading = false

    companion object {
        private const val TAG = "CamPlaybackDownloadRepo"
    }

    /**
     * start download choosed section
     *
     * @param selectStartTime start time of select
     * @param selectStopTime end time of select
     * @return Async<PlayBackDownLoadStatus>
     */
    fun startPlayBackDownload(
        selectStartTime: Long,
        selectStopTime: Long,
        timePieceBeans: List<TimePieceBean>?): Async<PlayBackDownLoadStatus>{
        // The promise receives the pieces first, then the start and stop times, with this
        // repository as tag.
        return Async.action(PlayBackDownloadStartPromise(timePieceBeans,selectStartTime,selectStopTime,tag = this))
            .actionOn(ThreadEnv.io())
            .nextOn(ThreadEnv.ui())
    }

    fun stopPlayBackDownload(): Async<PlayBackDownLoadStatus> {
        return Async.action(object : Promise<PlayBackDownLoadStatus>() {
            override fun call(resolve: Resolve<PlayBackDownLoadStatus>) {
                // Only an active download goes to the camera, whose result arrives through
                // StopPlayBackDownloadCallback, which holds this repository and the resolver.
                if (isDownloading) {
                    mThingSmartCamera?.stopPlayBackDownload(
                        StopPlayBackDownloadCallback(
                            this@CamPlaybackDownloadRepository,
                            resolve
                        )
                    )
                } else {
                    // Nothing to stop, so this resolves at once with success, STOP and 0, and
                    // callers can treat it like a finished stop.
                    resolve.resolve(
                        PlayBackDownLoadStatus(
                            true,
                            PlayBackDownLoadStatus.DownLoadStatus.STOP,
                            0
                        )
                    )
                }
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }
}
