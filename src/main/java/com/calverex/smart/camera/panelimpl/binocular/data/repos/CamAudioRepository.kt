/*
 * Wraps the camera's mute control for one play mode in an Async that runs the SDK call on the IO
 * thread and delivers its outcome on the UI thread. The mute flag is always read back from the
 * SDK, where 1 means muted, so callers see the device's own state rather than the one they
 * requested.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository

class CamAudioRepository (val mThingSmartCamera: IThingSmartCameraP2P<Any>?, val mPlayMode: ICameraP2P.PLAYMODE
): BaseRepository() {
    fun setMute(isMute: Boolean): Async<Result<Boolean, Boolean>> = setMute(if (isMute) 1 else 0)

    /**
     * Success and failure both resolve with true and the mute state read back through isMuted.
     */
    fun setMute(muteState: Int): Async<Result<Boolean, Boolean>> {
        return (Async.action(Promise<Result<Boolean, Boolean>> { resolve->
            mThingSmartCamera?.setMute(mPlayMode, muteState, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) { resolve.resolve(Result(true, isMuted())) }
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(true, isMuted()))
                }
            })
        }) as Async<Result<Boolean, Boolean>>).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun isMuted(): Boolean {
        // A null camera yields false, since null never equals 1.
        return mThingSmartCamera?.getMute(mPlayMode) == 1
    }

    fun muteState() = if (isMuted()) 1 else 0
}
