/*
 * Refreshes a device's info after it reports a finished upgrade. Both status callbacks accept only
 * the UPDATED status with a non-null id. They post a main-thread message keyed by the id's hash
 * code, delayed 300 ms. A repeat report for the same id cancels the pending message, so a burst of
 * reports leads to one fetch.
 */
package com.calverex.smart.device.list.initializer

import android.os.Handler
import android.os.Looper

import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceUpgradeSucceedHandler {

    private val handler: Handler by lazy {
        // The handler acts only when obj is a String whose hashCode equals what. Any other message
        // returns false and is left unhandled.
        Handler(Looper.getMainLooper()) {
            val devId = it.obj
            if (devId is String && devId.hashCode() == it.what) {
                DeviceListDataManager.getMapper(DeviceBean::class.java).fetchDevInfo(it.obj as String)
                return@Handler true
            }
            return@Handler false
        }
    }

    private fun sendMessage(devId: String) {
        // Removal is by what alone, so it also cancels a pending message for a different id that
        // has the same hash code.
        handler.removeMessages(devId.hashCode())
        handler.sendMessageDelayed(
            handler.obtainMessage(devId.hashCode(), devId),
            300L
        )
    }

    public fun onStatusChange(devId: String?, otaStatus: Int) {
        if (otaStatus == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATED.type) {
            if (null != devId) {
                sendMessage(devId)
            }
        }
    }

    public fun onStatusUpgrade(
        devId: String?,
        upgradeStatusEnum: IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum?
    ) {
        if (upgradeStatusEnum == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATED) {
            if (null != devId) {
                sendMessage(devId)
            }
        }
    }

}
