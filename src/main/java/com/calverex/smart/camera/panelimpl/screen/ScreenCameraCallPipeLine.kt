/*
 * Pipeline step that logs the user's partner identity and registers the screen camera call module,
 * adding the provider once and then the message handler.
 */
package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.call.module.api.util.L

/**
 *ScreenCamera 监听登陆
 */
class ScreenCameraCallPipeLine : AbstractPipeLineRunnable() {
    private val TAG = "ScreenCameraCallPipeLine"

    override fun run() {
        L.i(TAG, "ScreenCameraCallLoginPipeLine run called ${ThingIPCSdk.getHomeProxy()?.userInstance?.user?.partnerIdentity}")
        ScreenCameraCallModule.registerCallModule()
    }
}
