/*
 * Takes snapshots and records local MP4 files from a P2P camera, with each call wrapped as an
 * Async that runs on ThreadEnv.io() and delivers on ThreadEnv.ui(). Every snapShot overload ends
 * in the one taking a rotation and a path, which passes the fixed mPlayMode to the camera. The
 * record calls hand their resolve, together with this repository, to StartVideoRecordCallback and
 * StopVideoRecordCallback. With a null camera no call is made and the Async never resolves.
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
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.IPCCameraUtils

class CamRecordRepository(
    val mThingSmartCamera: IThingSmartCameraP2P<Any?>?,
    val mPlayMode: ICameraP2P.PLAYMODE
) : BaseRepository() {

    /**
     * Not written by the code here; the record callbacks receive this repository.
     */
    var isRecording = false

    fun snapShot(devId: String?): Async<Result<Boolean, String>> {
        // Builds the file path from the device id, then uses rotation 0.
        val path = IPCCameraUtils.recordSnapshotPath(devId)
        return snapShot(0, path)
    }

    fun startVideoRecord(rotateInt: Int,path: String?): Async<Result<Boolean, String>>? {
        return Async.action(object : Promise<Result<Boolean, String>>() {
            override fun call(resolve: Resolve<Result<Boolean, String>>) {
                // The application context comes from AppUtils, and the result is resolved inside
                // StartVideoRecordCallback rather than here.
                mThingSmartCamera?.startRecordLocalMp4(
                    path, AppUtils.getContext(), rotateInt,
                    StartVideoRecordCallback(this@CamRecordRepository, resolve)
                )
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun stopVideoRecord(): Async<Result<Boolean, String>>? {
        return Async.action(object : Promise<Result<Boolean, String>>() {
            override fun call(resolve: Resolve<Result<Boolean, String>>) {
                mThingSmartCamera?.stopRecordLocalMp4(
                    StopVideoRecordCallback(this@CamRecordRepository, resolve)
                )
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun snapShot(devId: String?, rotateInt: Int): Async<Result<Boolean, String>> {
        // Same as the one-argument form, but with the caller's rotation.
        val path = IPCCameraUtils.recordSnapshotPath(devId)
        return snapShot(rotateInt, path)
    }

    fun snapShot(rotateInt: Int, path: String): Async<Result<Boolean, String>> {
        return Async.action(object : Promise<Result<Boolean, String>>() {
            override fun call(resolve: Resolve<Result<Boolean, String>>) {
                mThingSmartCamera?.snapshot(path, AppUtils.getContext(), mPlayMode, rotateInt,
                    object : OperationDelegateCallBack {
                        override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                            resolve.resolve(Result(true, data))
                        }

                        override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                            // On failure the numeric code is turned into the string slot, e.g.
                            // errCode -5 becomes Result(false, "-5"); on success the camera's data
                            // string is passed through unchanged.
                            resolve.resolve(Result(false, ("" + errCode)))
                        }
                    })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

}
