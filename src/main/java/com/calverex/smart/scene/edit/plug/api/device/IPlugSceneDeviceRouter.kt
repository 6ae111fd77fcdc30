package com.calverex.smart.scene.edit.plug.api.device

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * Every method defaults to PlugSceneResponse.UNPROCESSED, so an implementer overrides only the
 * routes it handles. A caller should read UNPROCESSED as "not taken here", not as failure.
 * resultLauncher is optional and defaults to null, so a page can be launched without any result
 * callback. That makes it the caller's choice whether a result comes back.
 */
interface IPlugSceneDeviceRouter {

    /**
     * Device linkage, finish the device choose page
     */
    fun finishDeviceChoose(
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * Device linkage, launch the device choose page
     */
    fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: DeviceChooseRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * Device linkage, launch the device action detail page
     */
    fun launchDeviceActionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: DeviceActionDetailRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED

    /**
     * Device linkage, launch the device condition detail page
     */
    fun launchDeviceConditionDetailActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        param: DeviceConditionDetailRouter
    ): PlugSceneResponse<Boolean> = PlugSceneResponse.UNPROCESSED
}
