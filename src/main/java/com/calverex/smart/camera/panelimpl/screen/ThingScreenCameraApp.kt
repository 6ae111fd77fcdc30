/*
 * Module route handler that turns a screen_camera_rtc route into an incoming screen camera call.
 * The call arrives either as a parcelable ThingCall in the bundle or is rebuilt from a URL-encoded
 * JSON param string. Only a CALL event is passed to ScreenCameraCallModule.callIn. The device
 * panel is opened from callIn's failure callback and looked up by the call's target id.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.thingmodule_annotation.ThingRouter
import java.net.URLDecoder

/**
 * 接收screen call消息，收到后进入screen ipc panel
 */
@ThingRouter("screen_camera_rtc")
class ThingScreenCameraApp : ModuleApp() {
    private val TAG = "ThingScreenCameraApp"

    /**
     * Both services are resolved lazily on first use and may be null, in which case openPanel does
     * nothing.
     */
    private val panelCallerService: AbsPanelCallerService? by lazy {
        MicroContext.findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
    }

    private val devicePlugin: IThingDevicePlugin? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        L.i(TAG, "route target:$target")
        if (target == "screen_camera_rtc") {
            var thingCall = bundle?.getParcelable<ThingCall>("thing_call")
            // A missing event string is passed to ThingCallEvent.from as an empty string. In the
            // JSON branch the event is taken from the param instead.
            var event = ThingCallEvent.from(bundle?.getString("thing_call_event") ?: "")
            if (thingCall == null) {
                L.e(TAG, "thingCall is null，param")
                try {
                    val paramStr = bundle?.getString("param")
                    val param = paramStr?.let {
                        URLDecoder.decode(it, "UTF-8")
                    }
                    L.i(TAG, "route param:$param")
                    // Any exception while decoding or parsing, including a missing param, is
                    // caught below and leaves thingCall null.
                    val paramJson = JSON.parseObject(param)
                    event = ThingCallEvent.from(paramJson.getString("event"))
                    val callType = ThingCallType.from(paramJson.getIntValue("callType"))
                    val curId = paramJson.getString("curId")
                    val targetId = paramJson.getString("targetId")
                    val sessionId = paramJson.getString("sessionId")
                    val timeout = paramJson.getLongValue("timeout")
                    val appDeviceId = paramJson.getString("appDeviceId")
                    val extra = paramJson.getJSONObject("extra")

                    // Only extras whose bizType is screen_ipc produce a call. For example, bizType
                    // screen_ipc with targetId d1 builds a ThingCall aimed at d1, while any other
                    // bizType falls through to the failure log. Missing string fields become empty
                    // strings.
                    val category = extra?.get("bizType") as? String
                    if (category == "screen_ipc") {
                        thingCall = ThingCall(
                                appDeviceId ?: "",
                                callType,
                                curId ?: "",
                                targetId ?: "",
                                sessionId ?: "",
                                timeout,
                                extra
                        )
                    }
                } catch (e: Exception) {
                    L.e(TAG, "parseParams error")
                }
            }
            if (thingCall != null) {
                L.i(TAG, "route receiveCall")
                if (event == ThingCallEvent.CALL) {
                    ScreenCameraCallModule.callIn(thingCall, success = {

                    }, {
                        openPanel(context, thingCall)
                    })
                } else {
                    L.d(TAG, "call event is not call")
                }
            } else {
                L.e(TAG, "route receiveCall failed")
            }
        }
    }

    private fun openPanel(ctx: Context?, call: ThingCall) {
        val targetId = call.targetId
        val deviceBean = devicePlugin?.thingSmartDeviceInstance?.getDev(targetId)
        L.i(TAG, "openPanel targetId:$targetId bean:${deviceBean?.devId}")
        // Nothing happens when the device plugin does not know the target id or when the context
        // is not an Activity, because goPanel is only called with an Activity.
        if (deviceBean != null && ctx is Activity) {
            panelCallerService?.goPanel(ctx, deviceBean)
        }
    }
}
