/*
 * Shows the video_sensitivity data point as a single settings row whose subtitle names its current
 * level. The row is offered only when a camera is present and reports the point as supported. The
 * level text is worked out in getDescribe from the point's integer value.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import com.calverex.smart.camera.base.func.DevFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

class FuncEmergencyVideoSensitivity(msgClick: Int, private val mThingCamera:IThingMqttCameraDeviceManager?) : DevFunc(msgClick) {

    override fun isSupport(): Boolean {
        return mThingCamera!=null&&mThingCamera.querySupportByDPCode("video_sensitivity")
    }

    override fun getNameResId(): Int {
        return R.string.emergency_video_sensor_sensitivity
    }

    override fun getDescribe(context: Context):String?{
        // The device value is used as a direct index into this array: 0 is low, 1 mid, 2 high and
        // 3 off.
        val describeIds= intArrayOf(
            R.string.ipc_settings_status_low,
            R.string.ipc_settings_status_mid,
            R.string.ipc_settings_status_high,
            R.string.ipc_settings_status_off
        )
        val value= mThingCamera?.queryValueByDPCode("video_sensitivity",
            Int::class.java)
        // A missing value or one outside 0..3, such as 4 or -1, gives an empty subtitle instead of
        // an out-of-bounds read.
        return if(value==null||value<0||value>=describeIds.size){
            ""
        }else{
            context.getString(describeIds[value])
        }
    }

    override fun getDisplayableItemClassType(context: Context): MutableList<IDisplayableItem<*>> {
        val data= mutableListOf<IDisplayableItem<*>>()
        // The title comes from the name resource and the subtitle from getDescribe, read once when
        // the list is built.
        val item: CheckClickItem = DelegateUtil.generateCheckClickItem(
                id, context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true
        )

        data.add(item)
        return data
    }

    override fun dynamicTypeName(): String {
        return DynamicSettingItemName.EMERGENCY_VIDEO_SENSITIVITY.getName()
    }
}
