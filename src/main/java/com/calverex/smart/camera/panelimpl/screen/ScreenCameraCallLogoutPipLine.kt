/*
 * Pipeline step on the IO scheduler that logs the current user's partner identity and unregisters
 * the screen camera call message handler. The provider registration and its isRegister flag in
 * ScreenCameraCallModule stay as they are.
 */
package com.calverex.smart.camera.panelimpl.screen

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.asynclib.schedulers.Scheduler
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.camera.utils.L

/**
 *ScreenCamera 登出
 */
class ScreenCameraCallLogoutPipLine : AbstractPipeLineRunnable() {

    private val TAG = "ScreenCameraCallPipeLine"

    override fun run() {
        L.i(TAG, "ScreenCameraCallLogoutPipLine run called ${ThingIPCSdk.getHomeProxy()?.userInstance?.user?.partnerIdentity}")
        ScreenCameraCallModule.unRegisterCallModule()
    }

    override fun runOn(): Scheduler {
        return ThreadEnv.io()
    }
}
