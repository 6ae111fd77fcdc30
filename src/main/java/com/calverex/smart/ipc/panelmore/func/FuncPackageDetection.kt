/*
 * Holds a package-detection switch whose support and on/off state are set from outside through
 * isSuuport and isOpen, not read from the device. The row is built from those fields. Toggling it
 * posts a Message with msgClick as what and the new status as a Boolean in obj, leaving any device
 * write to whoever handles that message.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

class FuncPackageDetection(val msgClick: Int, iThingSmartCamera: IThingMqttCameraDeviceManager) : DpFunc(iThingSmartCamera) {

    /**
     * This is only read when the row is built, so it must be updated before the list is rebuilt
     * for a changed state to show.
     */
    var isOpen = false
    var isSuuport = false

    override fun isSupport(): Boolean {
        return isSuuport
    }

    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        list.add(
            DelegateUtil.generateSwitchItem(
                id,
                context!!.getString(nameResId),
                NormaItem.LOCATE.MIDDLE,
                isOpen
            )
        )
        return list
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            val message = Message.obtain()
            message.what = msgClick
            message.obj = status
            handler?.sendMessage(message)
        }
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_package_detection
    }

    override fun getCurrentValue(): Any {
        return ""
    }

    override fun getDescribe(context: Context?): String {
        return ""
    }

    override fun getId(): String {
        return "FuncPackageDetection"
    }
}
