/*
 * Wraps a P2P camera's playback calls as Async tasks that resolve with a VideoPlayStatus or a
 * result pair, running each call on ThreadEnv.io() and handing results on to ThreadEnv.ui(). The
 * mutable playStatus is shared with PlaybackPauseOrResumeAction and PlaybackPauseCallback, which
 * both get this repository. startPlayback moves it from PREVIEW_PLAY to PLAY and later to OVER,
 * while stopPlayback leaves it unchanged. When the camera is null, every call is skipped and its
 * Async is never resolved.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus

class CamPlaybackPlayRepository(val mThingSmartCamera: IThingSmartCameraP2P<Any>?) :
    BaseRepository() {

    companion object {
        private const val TAG = "CamPlaybackPlayReposito"

    }

    /**
     * Last known playback state; it starts as NONE and is written here and by
     * PlaybackPauseCallback.
     */
    var playStatus = VideoPlayStatus.PlayStatus.NONE

    init {
        // Runs once, at construction, and only when a camera is given.
        mThingSmartCamera?.setIgnoreAwaking(true)
    }

    fun playBackPauseOrResume(isPause: Boolean): Async<VideoPlayStatus> {
        // Pause and resume share one action object, which gets the flag and this repository.
        return Async.action(PlaybackPauseOrResumeAction(isPause, this))
            .actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun startPlayback(timePieceBean: TimePieceBean): Async<VideoPlayStatus> {
        return Async.action(object : Promise<VideoPlayStatus>() {
            override fun call(resolve: Resolve<VideoPlayStatus>) {
                // Set before the request, so the state reads PREVIEW_PLAY until the start callback
                // reports.
                playStatus = VideoPlayStatus.PlayStatus.PREVIEW_PLAY
                mThingSmartCamera?.startPlayBack(timePieceBean.startTime, timePieceBean.endTime,
                    timePieceBean.playTime, object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            playStatus = VideoPlayStatus.PlayStatus.PLAY
                            resolve.resolve(
                                VideoPlayStatus(
                                    true, playStatus
                                )
                            )
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            L.e(TAG, "startPlayBack onFailure: $errCode")
                            // This one error code returns without resolving, so the Async stays
                            // pending unless the finish callback resolves it later.
                            if (errCode == -40205) return
                            // Other failures resolve as unsuccessful but tagged PLAY, and
                            // playStatus stays PREVIEW_PLAY.
                            resolve.resolve(VideoPlayStatus(false, VideoPlayStatus.PlayStatus.PLAY))
                        }
                    }, object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            // A finished fragment reports its end time; anything else ends playback
                            if ("FragmentEnd" == data) {
                                resolve.resolve(
                                    VideoPlayStatus(
                                        true,
                                        VideoPlayStatus.PlayStatus.FRAME_OVER,
                                        timePieceBean.endTime
                                    )
                                )
                            } else {
                                playStatus = VideoPlayStatus.PlayStatus.OVER
                                resolve.resolve(VideoPlayStatus(true, playStatus))
                            }
                        }

                        // Finish failures are only logged; nothing is resolved and playStatus is
                        // left as it is.
                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            L.e(TAG, "startPlayback finishCallBack onFailure: $errCode")
                        }
                    })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    }

    fun stopPlayback(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>>() {
            override fun call(resolve: Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.stopPlayBack(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        // Both outcomes resolve with true, and only the second value tells them
                        // apart: 0 on success, or the camera's error code, e.g. errCode -1 gives
                        // Result(true, -1).
                        resolve.resolve(Result(true, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

}
