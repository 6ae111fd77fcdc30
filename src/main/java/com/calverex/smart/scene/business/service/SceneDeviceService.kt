/*
 * Declares the abstract scene device service, a MicroService whose implementations open device
 * panels for choosing a device, editing a device action or editing a device condition, and run a
 * local pass-through call. Each launch method takes an optional ActivityResultLauncher<Intent>, so
 * the opened screen's result can return through the caller's registered launcher. Older overloads
 * are deprecated, and their ReplaceWith text points to the newest overload of the same name,
 * filling parameters they lack with null. Per its comment, finishDeviceChoose ends the
 * device-choosing screen that launchDeviceChooseActivity opens.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.DeviceChooseParams
import com.calverex.smart.scene.model.device.IrPanelExtBean
import kotlin.ReplaceWith

abstract class SceneDeviceService : MicroService() {
    /**
     * The return type is nullable, so every caller must handle a null result for the given
     * deviceId.
     */
    abstract fun getInfraredUi(context: Context, deviceId: String): IrPanelExtBean?

    /**
     * 调起设备动作面板
     */
    @Deprecated(
        message = "Obsolete api",
        replaceWith = ReplaceWith("launchDeviceActionDetailActivity(context, deviceId, deviceType, index, sceneAction, resultLauncher, isFromRN, null, null)")
    )
    /**
     * This is the oldest overload. deviceId defaults to an empty string here, not null, and
     * deviceType defaults to COMMON_DEVICE. The IDE quick fix rewrites a call into the
     * nine-parameter overload, with bizType and zigbeeDevId set to null.
     */
    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
    )

    /**
     * 调起设备动作面板，带"bizType"
     */
    @Deprecated(
        message = "Obsolete api",
        replaceWith = ReplaceWith("launchDeviceActionDetailActivity(context, deviceId, deviceType, index, sceneAction, resultLauncher, isFromRN, bizType, null)")
    )
    /**
     * This adds bizType to the oldest form. Its ReplaceWith keeps the caller's bizType and passes
     * null only for zigbeeDevId.
     */
    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null
    )

    /**
     * This is the current overload. Its parameters are a superset of both deprecated overloads
     * above, so any of their calls maps onto this one with the extra values null. Passing
     * zigbeeDevId by name can only match this overload.
     */
    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null,
        zigbeeDevId: String? = null
    )

    /**
     * These three deprecated overloads take loose parameters. Their replacement is the overload
     * that bundles them into DeviceChooseParams. None of them has a deviceChooseParams value, so
     * the caller must build one when following the suggested rewrite.
     */
    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)")
    )
    /**
     * conditionType defaults to 0 and operateSchema defaults to SCHEMA_NORMAL. These are the
     * values a call gets when it passes only context.
     */
    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false
    )

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)")
    )
    /**
     * This is the same as the overload above plus conditionGenre, which defaults to
     * CONDITION_STYLE_TRIGGER.
     */
    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    )

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)")
    )
    /**
     * This is the widest deprecated chooser overload. It adds a nullable bizType to the
     * conditionGenre form.
     */
    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null
    )

    /**
     * 调起选设备活动面板
     */
    abstract fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        deviceChooseParams:DeviceChooseParams
    )

    /**
     * 调起条件判断面板
     */
    @Deprecated(
        message = "Obsolete api, not recommend to use",
        replaceWith = ReplaceWith("launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, bizType, deviceCondition)")
    )
    /**
     * This is the oldest condition-panel overload. Its ReplaceWith names conditionGenre, bizType
     * and deviceCondition, which it does not take, so those must be supplied when rewriting.
     */
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
    )


    /*
     * 调起条件判断面板，带"conditionGenre"
     */
    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, bizType, deviceCondition)")
    )
    /**
     * This adds conditionGenre, defaulting to CONDITION_STYLE_TRIGGER, to the oldest
     * condition-panel form.
     */
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    )

    /**
     * This is the current condition-panel overload. Unlike the action panel, deviceId defaults to
     * null here. deviceCondition lets the caller hand in an existing SceneCondition.
     */
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null,
        deviceCondition: SceneCondition? = null
    )

    /**
     * 结束选设备的activity
     */
    abstract fun finishDeviceChoose()

    /**
     * Every identifier is non-null. sceneId is an Int while the other ids are Strings. The method
     * returns nothing, and its outcome goes to callback, whose Unit type carries no result value.
     */
    abstract fun passThroughByLocal(
        context: Context,
        localId: String,
        sceneId: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>
    )
}
