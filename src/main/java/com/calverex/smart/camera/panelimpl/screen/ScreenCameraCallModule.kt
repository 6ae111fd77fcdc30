/*
 * Process-wide singleton around the call SDK's module service. Each public entry except
 * unRegisterCallModule first makes sure a ScreenCameraProvider is registered for the IPC category,
 * then forwards to the service. When the SDK returns no service, each call quietly does nothing.
 */
package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.call.module.api.IThingCallModule
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallChannel
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallType

/**
 * ScreenCamera注册模块
 */
object ScreenCameraCallModule {
    private const val MODULE_NAME = "ScreenCameraCallModule"
    private const val IPC_CATEGORY: String = "sp_dpsxj"

    private val callModuleService: IThingCallModule? by lazy {
        ThingCallSDK.getCallModelService()
    }

    /**
     * This is set to true even when the service is null and is never cleared, so the provider is
     * registered at most once per process.
     */
    private var isRegister = false
    private fun register() {
        if (isRegister == false) {
            callModuleService?.registerCallModuleProvider(IPC_CATEGORY, ScreenCameraProvider())
            isRegister = true
        }
    }

    /**
     * 被叫
     */
    fun callIn(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        register()
        callModuleService?.receiveCallMessage(call, success = success, failure = failure)
    }

    /* 主叫
     timeout 主叫方等待回复的时间
    */
    fun callOut(
        targetId: String,
        timeout: Long,
        extra: Map<String, Any>,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        register()
        callModuleService?.launchCall(targetId, timeout, ThingCallType.oneToOne, extra, success, failure)
    }

    /**
     * Places a one-to-one audio call to the device with a timeout value of 30, asks to keep the
     * connection, and ignores both results.
     */
    fun callTest(devId: String) {
        val extra = mutableMapOf<String, Any>().apply {
            put("category", IPC_CATEGORY)
            put("channelType", ThingCallChannel.AUDIO.value)
            put("keepConnect", true)
        }

        callOut(devId, 30L, extra, {

        }, {

        })
    }

    fun registerCallModule() {
        register()
        callModuleService?.registerMessageHandler()
    }

    /**
     * This only removes the message handler, so a later registerCallModule adds it back without
     * registering the provider again.
     */
    fun unRegisterCallModule() {
        callModuleService?.unRegisterMessageHandler()
    }
}
