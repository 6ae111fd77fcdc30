/*
 * Handles the camera's reply to a pause request from CamPlaybackPlayRepository, writing the
 * repository's shared playStatus and resolving the waiting Async.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus

/**
 * Resolves a pause request; on failure it resolves with an unsuccessful status, so the waiting
 * Async always gets a result.
 */
class PlaybackPauseCallback(
    private val repository: CamPlaybackPlayRepository,
    private val resolve: Promise.Resolve<VideoPlayStatus>
) : OperationDelegateCallBack {
    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
        // Written before resolving, so the status sent out reads PAUSE.
        repository.playStatus = VideoPlayStatus.PlayStatus.PAUSE
        resolve.resolve(VideoPlayStatus(true, repository.playStatus))
    }

    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        L.e(
            "CamPlaybackPlayReposito",
            "playBackPause onFailure $errCode"
        )
        // playStatus is not changed here, so the result carries whatever state held before, such
        // as PLAY.
        resolve.resolve(VideoPlayStatus(false, repository.playStatus))
    }
}
