/*
 * Base ViewModel for a camera panel bound to one device id. It creates an MQTT camera device
 * manager, registers it for device events in init and releases it in onCleared. A DeviceBean for
 * the id is loaded from the home data instance at construction and reloaded on info and status
 * changes. If the first load fails, the camera screen is finished. When the device is removed, it
 * routes to the home page with a dialog.
 */
package com.calverex.smart.camera.panelimpl.mvvm

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.R
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.sdk.bean.DeviceBean

abstract class BaseMQTTViewModel(val mDevId: String) : BaseViewModel(), OnDeviceChangedListener {
    companion object {
        private const val TAG = "BaseMQTTViewModel"
    }

    lateinit var mDeviceBean: DeviceBean

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is set
     * before init runs and the !! there sees a non-null manager.
     */
    var mMQTTCamera: IThingMqttCameraDeviceManager? = MqttIPCCameraDeviceManager(mDevId, this, 0, this)

    init {
        mMQTTCamera!!.registorThingDeviceListener()
        if (!resetDeviceBean()) {
            ActivityUtils.finishCamera()
            L.e(TAG, "can not find device:$mDevId")
        }
    }

    /**
     * When the lookup finds nothing it returns false and leaves any earlier mDeviceBean untouched,
     * so a failed refresh keeps the last known bean.
     */
    private fun resetDeviceBean(): Boolean {
        val dev = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(mDevId)
        if (dev != null) {
            mDeviceBean = dev
            return true
        } else {
            L.e(TAG, "resetDeviceBean fail")
            return false
        }
    }

    override fun onCleared() {
        mMQTTCamera?.unRegistorThingDeviceListener()
        mMQTTCamera?.onDestroy()
    }

    override fun onDeviceDpUpdate(dpCode: String) {
        L.d(TAG, "onDeviceDpUpdate:$dpCode")
    }

    override fun onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate")
        resetDeviceBean()
        // A failed lookup at construction leaves the lateinit field unset; this check avoids an
        // UninitializedPropertyAccessException before the P2P offer is resent.
        if (::mDeviceBean.isInitialized) ThingP2PSdk.getP2P().resendOffer(mDeviceBean.devId)
    }

    override fun onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved")
        val urlBuilder = UrlBuilder(AppUtils.getContext(), "home")
        urlBuilder.putString("event_type", "show_dialog")
        urlBuilder.putString("dialog_id", "devRemove")
        urlBuilder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded))
        UrlRouter.execute(urlBuilder)
    }

    override fun onDeviceStatusChanged(online: Boolean) {
        L.d(TAG, "onDeviceStatusChanged:$online")
        resetDeviceBean()
    }

    override fun onDeviceNetworkStatusChanged(status: Boolean) {
        L.d(TAG, "onDeviceNetworkStatusChanged:$status")
    }
}
