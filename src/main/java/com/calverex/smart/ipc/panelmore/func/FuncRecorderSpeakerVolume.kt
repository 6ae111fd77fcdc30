/*
 * Builds the settings row for the recorder speaker volume. Both the support check and the row's
 * subtitle read the record_speaker_vol dp from the camera manager. The row is one check-click item
 * with no check mark, and its description is the current volume level as text. With no camera
 * manager, the feature is unsupported and the description is empty.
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

class FuncRecorderSpeakerVolume(mMsgClick: Int, private val mThingCamera: IThingMqttCameraDeviceManager?) :
    DevFunc(mMsgClick) {

    override fun isSupport(): Boolean {
        return mThingCamera?.querySupportByDPCode("record_speaker_vol") == true
    }

    /**
     * Returns exactly one item in the middle position. Its subtitle is computed while the item is
     * built, so it shows the dp value at that moment.
     */
    override fun getDisplayableItemClassType(context: Context): List<IDisplayableItem<*>> {
        val list = mutableListOf<IDisplayableItem<*>>()
        list.add(
            DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(nameResId),
                getDescribe(context),
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true
            )
        )
        return list;
    }

    override fun getDescribe(context: Context): String? {
        // Indexed by the dp value: 0 low, 1 mid, 2 high, 3 off
        val colors = intArrayOf(
            R.string.ipc_settings_status_low,
            R.string.ipc_settings_status_mid,
            R.string.ipc_settings_status_high,
            R.string.ipc_settings_status_off
        )

        // A null camera manager makes this null, which the range check below treats the same as a
        // missing value.
        val volStatusInt = mThingCamera?.queryValueByDPCode("record_speaker_vol",Int::class.java);

        // Any value outside 0..3, or no value at all, gives an empty string instead of indexing
        // past the array. For example, 2 shows the high label and 4 shows nothing.
        if (volStatusInt == null || volStatusInt < 0 || volStatusInt >= 4){
            return ""
        }else{
            return context.getString(colors[volStatusInt])
        }


    }

    override fun getNameResId(): Int {
        return R.string.recorder_speaker_volume
    }


    override fun dynamicTypeName(): String {
        return DynamicSettingItemName.RECORDER_SPEAKER_VOL.getName();
    }

}
