/*
 * Wraps one device's P2P camera object, created in init through UICameraFactory for devId, and
 * exposes its operations (connect, preview, clarity, mute, audio and video talk, local capture) as
 * Async tasks that resolve with a Result pair. Each SDK callback is turned into one resolve call.
 * Most tasks run on the io thread env and deliver on ui, but the start, pause and resume video
 * talk tasks only set ui delivery. A lifecycle drives listener setup: onResume registers the
 * session listener, onPause removes it, and onDestroy undoes the event bus registration made in
 * init. videoTalkConnected is shared state that only a successful startVideoTalk sets true;
 * session changes, network events, disConnect and stopVideoTalk clear it.
 */
package com.calverex.smart.camera.panelimpl.screen.repos

import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

/**
 * The nullable devId is passed as is to the camera factory, the preferences helper, connect and
 * the camera config lookup.
 */
class CameraRepository(val devId: String?) : BaseRepository(), DefaultLifecycleObserver,
    NetWorkStatusEvent {

    companion object {
        private const val TAG = "ScreenCameraRepository"
    }

    /**
     * Read by callers to learn whether a two-way video talk is up; the listener and onEvent write
     * it, as do the talk and disconnect methods.
     */
    var videoTalkConnected = false

    /**
     * Null when the factory returns null; every use is a safe call, so the SDK calls are then
     * skipped and the Boolean queries fall back to false.
     */
    private var mThingSmartCamera: IThingSmartCameraP2P<Any>? = null

    /**
     * Set in onResume and read only by isFront.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    /**
     * Receives session status changes, posted on the ui thread env, and network status events.
     */
    var cameraListener: ScreenCameraListener? = null

    /**
     * Attached to the camera only between onResume and onPause, so session changes during a pause
     * are not seen here.
     */
    private val mP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onSessionStatusChanged(camera: Any?, sessionId: Int, sessionStatus: Int) {
            super.onSessionStatusChanged(camera, sessionId, sessionStatus)
            // Any session status change, whatever its value, clears videoTalkConnected before the
            // outer listener is told.
            ThreadEnv.ui().execute {
                videoTalkConnected = false
                cameraListener?.onSessionStatusChanged(sessionId, sessionStatus)
            }
        }
    }

    private var sharedPreferencesUtil: SharedPreferencesUtil? = null

    init {
        // The tag is this repository's hashCode, which ties the P2P object to this instance.
        mThingSmartCamera =
            UICameraFactory.createCameraP2P(devId)?.apply {
                /* Tag the camera p2p with this repository's hash code. */
                setCameraTag(this@CameraRepository.hashCode())
            }

        // Unregistered only in onDestroy, so the instance must be observing a lifecycle that
        // reaches destroyed.
        ThingSmartSdk.getEventBus().register(this)
        // Preferences are scoped by devId; getVideoNum reads from them.
        sharedPreferencesUtil = SharedPreferencesUtil(
            AppUtils.getContext(),
            devId
        )
    }

    /**
     * Resolves Result(true, 0) on success, ignoring the callback data, or Result(false, errCode)
     * on failure.
     */
    fun startPreview(clarity: Int): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.startPreview(clarity, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun stopPreview(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.stopPreview(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * On success the second value is data parsed with toInt, so "2" gives Result(true, 2), null
     * data gives a null value, and non-numeric text makes toInt throw NumberFormatException;
     * failure yields 0 rather than the error code.
     */
    fun getVideoClarity(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.getVideoClarity(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String?) {
                    resolve.resolve(
                        Result(true, data?.toInt())
                    )
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, 0))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Success echoes the requested value rather than reading it back, so setVideoClarity(4)
     * resolves Result(true, 4).
     */
    fun setVideoClarity(clarity: Int): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.setVideoClarity(clarity, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, clarity))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun startAudioTalk(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.startAudioTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun stopAudioTalk(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            if (mThingSmartCamera?.isTalking == false) {
                L.i(TAG, "stopAudioTalk is not in talking")
                resolve.resolve(Result(true, 0));
                return@action;
            }
            mThingSmartCamera?.stopAudioTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Both outcomes report isMuted() as read when the callback fires, so the second value is the
     * camera's current mute state, not muteState.
     */
    fun setMute(muteState: Int): Async<Result<Boolean, Boolean>> {
        return Async.action { resolve ->
            mThingSmartCamera?.setMute(muteState, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, isMuted()))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, isMuted()))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun isMuted(): Boolean {
        // Only a mute value of 1 counts as muted; any other value, or a null camera, gives false.
        return mThingSmartCamera?.mute == 1
    }

    /**
     * Returns at once and does not wait; the flag is cleared before the request, and the outcome
     * is only logged.
     */
    fun disConnect() {
        videoTalkConnected = false
        mThingSmartCamera?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                L.i(TAG, "disConnect success:$sessionId");
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                L.i(TAG, "disConnect failed:$errCode");
            }

        });
    }

    /**
     * Business state is destroyed before the P2P layer; the field keeps its reference, so later
     * calls still reach the same object.
     */
    fun destroyP2P() {
        mThingSmartCamera?.destroyCameraBusiness()
        mThingSmartCamera?.destroyP2P()
    }

    /**
     * Uses the devId given to the constructor, not a parameter.
     */
    fun connect(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.connect(devId, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Has no actionOn(io) call, unlike most tasks here; the flag is written in the callback before
     * resolve, so ui consumers see it already updated.
     */
    fun startVideoTalk(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.startVideoTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    videoTalkConnected = true
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    videoTalkConnected = false
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.nextOn(ThreadEnv.ui())
    }

    /**
     * Resolves Result(true, 0) or Result(false, errCode) and leaves videoTalkConnected unchanged.
     */
    fun pauseVideoTalk(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.pauseVideoTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.nextOn(ThreadEnv.ui())
    }

    fun resumeVideoTalk(): Async<Result<Boolean, Int>> {
        return Async.action { resolve ->
            mThingSmartCamera?.resumeVideoTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.nextOn(ThreadEnv.ui())
    }

    fun stopVideoTalk(): Async<Result<Boolean, Int>> {
        // Cleared when the method is called, before the task runs and whatever its outcome.
        videoTalkConnected = false
        return Async.action { resolve ->
            mThingSmartCamera?.stopVideoTalk(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }
            })
        }.actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Detaches the session listener so no status changes reach cameraListener while paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        mThingSmartCamera?.removeOnP2PCameraListener(mP2pCameraListener)
    }

    /**
     * Pairs with the event bus register call in init.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // The owner is kept so isFront can later check its lifecycle state.
        mLifecycleOwner = owner
        mThingSmartCamera?.registerP2PCameraListener(mP2pCameraListener)
    }

    /**
     * Any network status event, whatever its model, clears the talk flag and notifies
     * cameraListener.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        videoTalkConnected = false
        cameraListener?.onPhoneNetworkAvailable()
    }

    /**
     * Returns the SDK's result, or false when there is no camera.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    fun startVideoCapture(): Boolean {
        return mThingSmartCamera?.startVideoCapture() ?: false
    }

    /**
     * Returns the SDK's result, or false when there is no camera.
     */
    fun switchCamera(): Boolean {
        return mThingSmartCamera?.switchCamera() ?: false
    }

    fun stopVideoCapture() {
        mThingSmartCamera?.stopVideoCapture()
    }

    fun isTalk(): Boolean {
        return mThingSmartCamera?.isTalking ?: false
    }

    fun isConnecting(): Boolean {
        return mThingSmartCamera?.isConnecting ?: false
    }

    /**
     * True only while the stored owner is RESUMED; before the first onResume the owner is null and
     * this gives false.
     */
    private fun isFront(): Boolean {
        return this.mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    /**
     * Passes the listener, possibly null, to the camera so it can create its view.
     */
    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mThingSmartCamera?.generateCameraView(monitor)
    }

    /**
     * Reads the "video_num" key scoped to this device; a missing key or missing helper gives -1.
     */
    fun getVideoNum(): Int = sharedPreferencesUtil?.getIntValue("video_num", -1) ?: -1

    fun getDefaultVideoClarity(): Int {
        // A missing SDK instance or config falls back to -4; any negative value maps to 4, so -1
        // gives 4 while 2 stays 2.
        val defaultDefinition = ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)?.defaultDefinition ?: -4
        return if (defaultDefinition < 0) {
            4
        } else {
            defaultDefinition
        }
    }

    /**
     * Hands out the same camera instance this repository drives, so calls made on it affect this
     * repository's session.
     */
    fun obtainCameraP2P(): IThingSmartCameraP2P<Any>? {
        return this.mThingSmartCamera
    }

}
