/*
 * Decides whether the record setting entry is offered. An instance only reports the flag it was
 * built with. The static check works that flag out from the device: it needs a storage source and
 * support for the record_switch dp.
 */
package com.calverex.smart.ipc.panelmore.func

import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

class FuncRecordSetting(mMsgClick: Int, private val isSupport: Boolean) : DevFunc(mMsgClick) {

    override fun isSupport(): Boolean = isSupport

    override fun getNameResId(): Int = R.string.ipc_record_setting

    override fun dynamicTypeName(): String {
        return DynamicSettingItemName.RECORD.getName()
    }

    companion object {
        @JvmStatic
        fun isSupportRecord(
            devId: String?,
            camera: IThingMqttCameraDeviceManager?,
            parentCamera: IThingMqttCameraDeviceManager?
        ): Boolean {
            // With no camera manager there is nothing to query, so the entry is reported as
            // unsupported.
            if(camera == null) return false

            var isSDCardSupport = FuncSDSetting.isSupportSDCard(camera)

            // Sub devices store recordings on the parent station
            if (parentCamera != null && DeviceInfoUtils.isSubDevice(devId)) {
                // For a sub device that has a parent, the parent's station storage result replaces
                // the camera's own SD card result instead of being combined with it.
                isSDCardSupport = FuncStationSDSetting.isSupportStationStorage(parentCamera);
            }

            val isRecordSwitchSupport = camera.querySupportByDPCode("record_switch")
            return isSDCardSupport && isRecordSwitchSupport
        }
    }
}
