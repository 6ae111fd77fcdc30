/*
 * Offers a clickable row that leads to the privacy zone editor, with a modify label as its
 * trailing text. Its availability depends on the current value of "ipc_privacy_zone" rather than
 * on support for it, so the row is listed only while the switch in FuncPrivacyZoneSwitch is on. A
 * click posts message 1688 to the handler.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * @desc 隐私区域设置
 */
class FuncPrivacyPolygonSetting(iThingSmartCamera: IThingMqttCameraDeviceManager) :
    DpFunc(iThingSmartCamera) {

    override fun getId(): String {
        return "FuncPrivacyPolygonSetting"
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getNameResId(): Int {
        return 0
    }

    override fun getDescribe(context: Context?): String {
        return context?.getString(
            R.string.ipc_privacy_zone_set
        ) ?: ""
    }

    /**
     * With a null context, the description becomes empty and the trailing label is passed as null.
     */
    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        list.add(
            DelegateUtil.generateCheckClickItem(
                getId(),
                getDescribe(context),
                context?.getString(R.string.ipc_modify), NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE, true
            )
        )
        return list
    }

    override fun isSupport(): Boolean {
        // Reads the data point's value, not its support flag, so false, a missing value or a
        // missing manager all hide the row.
        return mIThingSmartCamera?.queryValueByDPCode(
            "ipc_privacy_zone", Boolean::class.java
        ) == true
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            // open the privacy zone setting page
            handler?.sendEmptyMessage(1688)
        }
    }
}
