/*
 * Binds one device id to its MQTT device manager and a cached DeviceBean, and forwards device
 * change callbacks to an optional DefaultOnDeviceChangedListener after logging them. Construction
 * registers the device listener and looks up the bean; when no bean is found, the camera screen is
 * finished and event bus registration is skipped. As a lifecycle observer, it records the owner on
 * resume, which isFront later checks. On destroy, it unregisters from the event bus and tears down
 * the manager. Subclasses that override the device callbacks must call through, so that forwarding
 * and bean refreshes still happen.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.panelimpl.binocular.data.listener.DefaultOnDeviceChangedListener
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.event.CameraNotifyEvent
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.panel.api.R
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.sdk.bean.DeviceBean

open class CamBaseMQTTRepository(
    val devId: String?,
): BaseRepository(), OnDeviceChangedListener, DefaultLifecycleObserver, CameraNotifyEvent {

    var mMQTTCamera: IThingMqttCameraDeviceManager? = null
    var mDeviceBean: DeviceBean? = null
    /**
     * Set from outside; while it is null, device callbacks are only logged and handled here.
     */
    var mDeviceChangedListener: DefaultOnDeviceChangedListener? = null
    private var mLifecycleOwner: LifecycleOwner? = null

    init {
        mMQTTCamera = MqttIPCCameraDeviceManager(devId, this, 0, this)
        mMQTTCamera?.registorThingDeviceListener()
        if (!resetDeviceBean()) {
            ActivityUtils.finishCamera();
            L.e(TAG, "can not find device:" + devId);
        } else {
            ThingSmartSdk.getEventBus().register(this);
        }
    }

    /**
     * When the lookup returns null, the previous bean stays in place, so after a later failure
     * mDeviceBean can hold stale data rather than becoming null.
     */
    private fun resetDeviceBean(): Boolean {
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        return if (deviceBean != null) {
            mDeviceBean = deviceBean;
            true;
        } else {
            L.e(TAG,  "resetDeviceBean fail");
            false;
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera?.unRegistorThingDeviceListener();
        }
        if (mMQTTCamera != null) {
            mMQTTCamera?.onDestroy();
        }
    }

    @CallSuper
    override fun onDeviceDpUpdate(dpCode: String) {
        L.d(TAG, "onDeviceDpUpdate:" + dpCode);
        mDeviceChangedListener?.onDeviceDpUpdate(dpCode)
    }

    @CallSuper
    override fun onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate");
        // The bean is refreshed first so that resendOffer uses the updated device id.
        resetDeviceBean();
        ThingP2PSdk.getP2P().resendOffer(mDeviceBean?.devId);
        mDeviceChangedListener?.onDeviceInfoUpdate()
    }

    @CallSuper
    override fun onDeviceNetworkStatusChanged(status: Boolean) {
        L.d(TAG, "onDeviceNetworkStatusChanged:" + status);
        mDeviceChangedListener?.onDeviceNetworkStatusChanged(status)
    }

    @CallSuper
    override fun onDeviceRemoved() {
        mDeviceChangedListener?.onDeviceRemoved()
        L.d(TAG, "onDeviceRemoved");
        // Routes to the home page with parameters that ask it to show the device-removed dialog
        // with the unbound text.
        var builder: UrlBuilder = UrlBuilder(AppUtils.getContext(), "home");
        builder.putString("event_type", "show_dialog");
        builder.putString("dialog_id", "devRemove");
        builder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded));
        UrlRouter.execute(builder);
    }

    @CallSuper
    override fun onDeviceStatusChanged(online: Boolean) {
        L.d(TAG, "onDeviceStatusChanged:" + online);
        // The delegate is told before resetDeviceBean runs, so obtainDeviceBean called from inside
        // the delegate still returns the previous bean.
        mDeviceChangedListener?.onDeviceStatusChanged(online)
        resetDeviceBean();
    }

    fun obtainDeviceBean() = mDeviceBean

    override fun onEventMainThread(event: CameraNotifyModel?) {}

    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
    }

    /**
     * False until onResume has supplied an owner, and false whenever that owner has left the
     * RESUMED state.
     */
    fun isFront() = mLifecycleOwner?.lifecycle?.currentState==Lifecycle.State.RESUMED

    companion object {
        private const val TAG = "BaseMQTTViewModel"
    }
}
