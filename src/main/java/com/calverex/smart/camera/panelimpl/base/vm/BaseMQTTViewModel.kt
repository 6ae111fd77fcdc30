/*
 * Base ViewModel for camera panels that tracks one device through an MQTT camera manager.
 * Construction creates the manager with this ViewModel as its listener, registers it, and loads
 * the device bean, finishing the camera screen if the device is unknown. Device callbacks reload
 * the bean, re-send the P2P offer after info updates and route a device-removed dialog to the home
 * page. onCleared unregisters and destroys the manager.
 */
package com.calverex.smart.camera.panelimpl.base.vm

import androidx.lifecycle.ViewModel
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

abstract class BaseMQTTViewModel(val mDevId: String) : ViewModel(), OnDeviceChangedListener {

    lateinit var mDeviceBean: DeviceBean

    var mMQTTCamera: IThingMqttCameraDeviceManager? = null

    init {
        val mMQTTCamera =
            MqttIPCCameraDeviceManager(mDevId, this, 0, this)
        mMQTTCamera.registorThingDeviceListener()
        this.mMQTTCamera = mMQTTCamera
        // On failure mDeviceBean stays uninitialized, and reading it before a later successful
        // reload throws.
        if (!resetDeviceBean()) {
            ActivityUtils.finishCamera()
            L.e(TAG, "can not find device:$mDevId")
        }
    }

    private fun resetDeviceBean(): Boolean {
        // When the lookup returns null the previous bean, if any, is kept.
        mDeviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(mDevId) ?: let {
            L.e(TAG, "resetDeviceBean fail")
            return false
        }
        return true
    }

    public override fun onCleared() {
        mMQTTCamera?.run {
            unRegistorThingDeviceListener()
            onDestroy()
        }
    }

    override fun onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate")
        resetDeviceBean()
        // Needed because the bean may never have loaded, even after the reload above.
        if (!::mDeviceBean.isInitialized) return
        ThingP2PSdk.getP2P().resendOffer(mDeviceBean.devId)
    }

    override fun onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved")
        // Opens the "home" route with parameters asking it to show the device-removed dialog.
        UrlBuilder(AppUtils.getContext(), "home").apply {
            putString("event_type", "show_dialog")
            putString("dialog_id", "devRemove")
            putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded))
        }.also {
            UrlRouter.execute(it)
        }
    }

    override fun onDeviceStatusChanged(online: Boolean) {
        L.d(TAG, "onDeviceStatusChanged:$online")
        // Reloads the bean so its online state matches the device.
        resetDeviceBean()
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        L.d(TAG, "onDeviceDpUpdate:$dpCode")
    }

    override fun onDeviceNetworkStatusChanged(status: Boolean) {
        L.d(TAG, "onDeviceNetworkStatusChanged:$status")
    }

    companion object {
        private const val TAG = "BaseMQTTViewModel"
    }
}
