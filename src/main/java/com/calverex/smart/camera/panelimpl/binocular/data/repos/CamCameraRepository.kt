/*
 * Wraps one device's P2P camera and ties it to an Android lifecycle and to phone network-status
 * events. The constructor builds the camera and registers on the event bus. onResume and onPause
 * attach and detach the P2P listener, and onDestroy unregisters and tears the camera down, so
 * cleanup happens only if a lifecycle observes this repository. connect and disConnect turn SDK
 * callbacks into Async results that run on the io thread and arrive on the ui thread.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.panelimpl.binocular.data.listener.CamP2pCameraListener
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository

/**
 * Describe: P2P
 *
 */
class CamCameraRepository(val devId: String?) : BaseRepository(), DefaultLifecycleObserver, NetWorkStatusEvent {
    /**
     * Read only once, when mP2pCameraListener is first built in onResume, so assign it before the
     * first resume; a later reassignment does not reach the listener that already exists.
     */
    var cameraListener: CamCameraListener? = null
    private var mThingSmartCamera: IThingSmartCameraP2P<Any>? = null
    private var mLifecycleOwner : LifecycleOwner?=null


    /**
     * Built on first access, so onResume registers and onPause removes the same instance.
     */
    private val mP2pCameraListener by lazy {
         CamP2pCameraListener(devId, cameraListener)
    }

    init{
        mThingSmartCamera = UICameraFactory.createCameraP2P(devId)
        mThingSmartCamera?.setCameraTag(hashCode())
        ThingSmartSdk.getEventBus().register(this)
    }

    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mThingSmartCamera?.generateCameraView(monitor)
    }

    fun isConnecting(): Boolean = mThingSmartCamera?.isConnecting ?: false

    /**
     * Success resolves Result(true, 0) and failure resolves Result(false, errCode), so callers
     * read the error from the second field.
     */
    fun disConnect(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>>() {
            override fun call(resolve: Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.disconnect(object : OperationDelegateCallBack {
                    override fun onSuccess(sessionid: Int, requestid: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionid: Int, requestid: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }

                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    fun connect(): Async<Result<Boolean, Int>> {
        return Async.action(object : Promise<Result<Boolean, Int>>() {
            override fun call(resolve: Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.connect(devId, object : OperationDelegateCallBack {
                    override fun onSuccess(sessionid: Int, requestid: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }

                    override fun onFailure(sessionid: Int, requestid: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Undoes the event bus registration from init, then destroys the camera business before
        // the P2P layer.
        ThingSmartSdk.getEventBus().unregister(this)
        mThingSmartCamera?.destroyCameraBusiness()
        mThingSmartCamera?.destroyP2P()
    }

    override fun onPause(owner: LifecycleOwner) {
        mThingSmartCamera?.removeOnP2PCameraListener(mP2pCameraListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Stored so isFront can compare its state with RESUMED; before the first resume isFront is
        // false.
        mLifecycleOwner=owner
        mThingSmartCamera?.registerP2PCameraListener(mP2pCameraListener)
    }

    /**
     * Only a non-null event reporting an available network acts: a connection still in progress is
     * dropped with disconnectDirect, and the listener is told only while the owner is resumed, so
     * a paused screen gets no callback.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        if (eventModel != null && eventModel.isAvailable) {
            if (mThingSmartCamera?.isConnecting == true) {
                mThingSmartCamera?.disconnectDirect(null)
            }
            if (isFront()) {
                cameraListener?.onPhoneNetworkAvailable()
            }
        }
    }

    private fun isFront() = mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED

    /**
     * Returns the same instance this repository connects and destroys, so any holder shares its
     * lifecycle.
     */
    fun obtainCameraP2P()= mThingSmartCamera
}
