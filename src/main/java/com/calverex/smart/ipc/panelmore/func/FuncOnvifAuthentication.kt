/*
 * Shows the ONVIF authentication method as one clickable item and passes the tap back to the
 * caller instead of publishing a DP. getCurrentValue takes the mode from the manager, and
 * getDescribe turns that mode into either the WS label or the digest label. onOperate only sends
 * the msgWhat given to the constructor, leaving the caller to act on it.
 */
package com.calverex.smart.ipc.panelmore.func

import android.content.Context
import android.os.Handler
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.DelegateUtil
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager
import com.calverex.smart.camera.devicecontrol.mode.OnvifAuthenticationMode
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.uiview.adapter.item.NormaItem
import com.calverex.smart.ipc.camera.ui.R

/**
 * Keeps its own reference to the manager, and isSupport and getCurrentValue read this reference.
 */
class FuncOnvifAuthentication(
    private val msgWhat: Int,
    private val iThingSmartCamera: IThingMqttCameraDeviceManager?
) : DpFunc(iThingSmartCamera) {
    private val TAG = "FuncOnvifAuthentication"
    override fun getDescribe(context: Context?): String {
        // The value is compared as a string, so any value other than the WS mode's dpValue gets
        // the digest label. A null context yields an empty string.
        return if (getCurrentValue().toString() == OnvifAuthenticationMode.WS.dpValue) {
            context?.getString(R.string.ipc_settings_onvif_authentication_ws) ?: ""
        } else {
            context?.getString(R.string.ipc_settings_onvif_authentication_digest) ?: ""
        }
    }


    override fun getDisplayableItemClassType(context: Context?): MutableList<IDisplayableItem<Any>> {
        val list = mutableListOf<IDisplayableItem<Any>>()
        // The context must not be null here, because the !! throws even though getDescribe alone
        // would accept null.
        list.add(
            DelegateUtil.generateCheckClickItem(
                id,
                context!!.getString(nameResId),
                getDescribe(context),
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE, true, true
            )
        )
        return list
    }

    override fun getId(): String {
        return TAG
    }

    override fun getNameResId(): Int {
        return R.string.ipc_settings_onvif_authentication
    }

    override fun onOperate(
        id: String?,
        type: ICameraFunc.OPERATE_TYPE?,
        status: Boolean,
        handler: Handler?
    ) {

        // type, id and status are all ignored, and the handler's owner decides what msgWhat leads
        // to.
        handler?.sendEmptyMessage(msgWhat)
    }

    override fun isSupport(): Boolean {
        // A null manager or a null answer means unsupported.
        return iThingSmartCamera?.querySupportByDPCode("onvif_auth_method") ?: false
    }


    override fun getCurrentValue(): Any {
        return iThingSmartCamera?.onvifAuthenticationMode ?: "0"
    }

    override fun dynamicTypeName(): String {
        return  "camerasetting_onvif_change_authentication"
    }
}
