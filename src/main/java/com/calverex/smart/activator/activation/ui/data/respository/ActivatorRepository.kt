/*
 * Activates a device over Wi-Fi through the multi-mode activator once it is reachable over BLE.
 * startActivator checks the bean's BLE online status. If the device is online, it starts Wi-Fi
 * activation at once; otherwise it asks for a BLE connection and waits on a DeviceOnlineCheck for
 * up to TIMEOUT before starting or failing. The check is kept in a field so stopActivator can
 * destroy it.
 */
package com.calverex.smart.activator.activation.ui.data.respository

import com.calverex.smart.panel.ota.DeviceOnlineCheck
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

class ActivatorRepository {

    /**
     * Null until startActivator takes the offline path; each such call replaces it with a new
     * check.
     */
    private var deviceOnlineCheck: DeviceOnlineCheck? = null

    private fun connectBleDevice(devId: String) {
        val bleConnectBuilderList: MutableList<BleConnectBuilder> = ArrayList()
        val bleConnectBuilder = BleConnectBuilder()
        bleConnectBuilder.setDevId(devId)
        // TIMEOUT is 15000 ms, which fits in an Int, so the conversion keeps the value.
        bleConnectBuilder.setScanTimeout(TIMEOUT.toInt())
        bleConnectBuilderList.add(bleConnectBuilder)
        ThingActivatorDeviceCoreKit.getBleManager().connectBleDevice(bleConnectBuilderList)
    }

    private fun realStartActivator(
        deviceBean: DeviceBean,
        ssid: String,
        pwd: String,
        timeout: Long,
        success: (DeviceBean) -> Unit,
        fail: (Int, String) -> Unit,
    ) {
        val multiModeActivatorBean = MultiModeActivatorBean()
        multiModeActivatorBean.devId = deviceBean.devId
        multiModeActivatorBean.ssid = ssid
        multiModeActivatorBean.pwd = pwd
        // This is the caller's activation timeout, separate from the 15000 ms BLE wait.
        multiModeActivatorBean.timeout = timeout
        ThingActivatorDeviceCoreKit.getActivator().newMultiModeActivator()
            .startWifiEnable(
                multiModeActivatorBean,
                RealStartActivatorCallback(success, fail)
            )
    }

    fun isDeviceOnline(deviceBean: DeviceBean): Boolean {
        return deviceBean.getCommunicationOnline(CommunicationEnum.BLE)
    }

    fun startActivator(
        deviceBean: DeviceBean?,
        ssid: String,
        pwd: String,
        timeout: Long,
        successCallback: (DeviceBean) -> Unit,
        failCallback: (Int, String) -> Unit,
    ) {

        // A null bean fails at once with code -1, and no SDK call is made.
        if (null == deviceBean) {
            failCallback.invoke(-1, "DeviceBean is Null")
            return
        }
        //If the device is already connected, you can directly activate the device
        if (isDeviceOnline(deviceBean)) {
            realStartActivator(deviceBean, ssid, pwd, timeout, successCallback, failCallback)
        } else {
            connectBleDevice(deviceBean.devId)
            deviceOnlineCheck = DeviceOnlineCheck()
            // Waits up to 15000 ms for local online status. If the device comes online, activation
            // proceeds as on the online path; otherwise failCallback gets -1.
            deviceOnlineCheck!!.checkoutLocalOnline(TIMEOUT, deviceBean.devId) { online ->
                if (online) {
                    realStartActivator(deviceBean, ssid, pwd, timeout, successCallback, failCallback)
                } else {
                    failCallback.invoke(-1, "DeviceBean is offline timeout")
                }
            }
        }
    }


    fun stopActivator(deviceBean: DeviceBean?) {
        // Only the pending online check is destroyed; nothing happens if no offline start has
        // occurred.
        deviceOnlineCheck?.destroy()

    }

    companion object {
        private const val TIMEOUT = 15000L
    }
}
