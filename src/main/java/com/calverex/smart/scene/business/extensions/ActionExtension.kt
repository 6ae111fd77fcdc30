/*
 * Helpers for building and classifying scene actions. Push executor names and PushType values map
 * both ways, and factories produce the action menu items offered when a scene is created. The push
 * item's flag depends on the scene's conditions. createDpTask builds a device data-point action
 * from a device id and its values. Extension properties classify an action from its executor name
 * and the keys held in extraProperty, which mark light-library scenes, mini-app light scenes and
 * local standard scenes.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.device.StandardSceneInfo

/**
 * Inverse of reversePushMap below; an entry added to one must also be added to the other so that
 * lookups stay symmetric.
 */
val pushMap = mapOf(
    "appPushTrigger" to PushType.PUSH_TYPE_MESSAGE,
    "smsSend" to PushType.PUSH_TYPE_SMS,
    "mobileVoiceSend" to PushType.PUSH_TYPE_MOBILE
)

val reversePushMap = mapOf(
    PushType.PUSH_TYPE_MESSAGE to "appPushTrigger",
    PushType.PUSH_TYPE_SMS to "smsSend",
    PushType.PUSH_TYPE_MOBILE to "mobileVoiceSend"
)

/**
 * The result reflects only containStandardSceneInfo(); the sid, gid and gwId keys are removed only
 * when extraProperty is non-null, and nothing changes when the check fails.
 */
fun SceneAction.clearStandardSceneInfo(): Boolean {
    var isClearSuccess = false
    if (containStandardSceneInfo()) {
        isClearSuccess = true
        extraProperty?.run {
            remove("sid")
            remove("gid")
            remove("gwId")
        }
    }
    return isClearSuccess
}

/**
 * 创建保存dp指令的任务
 * @param devId 设备di
 * @param tasks 要保存的dp点数据
 * @return 保存dp指令的SceneAction实例
 */
fun createDpTask(devId: String?, tasks: Map<String, Any?>?): SceneAction? {
    // No action is built without a device id and at least one data-point entry, so callers must
    // handle null.
    if (null == tasks || tasks.isEmpty() || devId.isNullOrEmpty()) {
        return null
    }
    return SceneAction().apply {
        actionExecutor = "dpIssue"
        entityId = devId
        // An unknown device leaves icon, online state and name at the SceneAction defaults, and
        // the task is still created.
        DeviceUtil.getDevice(devId)?.let {
            devIcon = it.iconUrl
            devOnline = it.isOnline
            entityName = it.name
        }
        executorProperty = tasks
    }
}

/**
 * Builds a fixed menu of device, smart-scene, delay and message actions. The message item gets
 * true in the slot that getArmedStateAction fills with its disable flag when any condition of
 * sceneDetail has entityType 12, and false when sceneDetail is null.
 */
fun generateConstructActionList(
    isManual: Boolean,
    sceneDetail: NormalScene? = null
): List<ActionItem> {
    return listOf(
        ActionItem(
            R.drawable.scene_ic_action_device,
            R.string.scene_control_single_device,
            "dpIssue",
            isManual,
            tip = R.string.scene_create_tip_device_execute
        ),
        ActionItem(
            R.drawable.scene_ic_automation,
            R.string.scene_execute_smart,
            "ruleTrigger",
            isManual,
            tip = R.string.scene_create_tip_scene_execute
        ),
        ActionItem(
            R.drawable.scene_ic_delay,
            R.string.scene_delay,
            "delay",
            isManual,
            tip = R.string.scene_create_tip_delay_execute
        ),
        ActionItem(
            R.drawable.scene_ic_push,
            R.string.scene_send_message,
            "appPushTrigger",
            isManual,
            sceneDetail?.conditions?.find { it.entityType == 12 } != null,
            R.string.scene_tip_send_message
        )
    )
}
/**
 * Same as generateConstructActionList without the message item, so sceneDetail is not read here.
 */
fun generateSpaceConstructActionList(
    isManual: Boolean,
    sceneDetail: NormalScene? = null
): List<ActionItem> {
    return listOf(
        ActionItem(
            R.drawable.scene_ic_action_device,
            R.string.scene_control_single_device,
            "dpIssue",
            isManual,
            tip = R.string.scene_create_tip_device_execute
        ),
        ActionItem(
            R.drawable.scene_ic_automation,
            R.string.scene_execute_smart,
            "ruleTrigger",
            isManual,
            tip = R.string.scene_create_tip_scene_execute
        ),
        ActionItem(
            R.drawable.scene_ic_delay,
            R.string.scene_delay,
            "delay",
            isManual,
            tip = R.string.scene_create_tip_delay_execute
        ),
    )
}

/**
 * to get the position string for log
 * @return name
 */
fun ActionItem.generatePosition(): String = when (actionType) {
    "delay" -> "delay"
    "appPushTrigger" -> "notification"
    "dpIssue" -> "run"
    "ruleTrigger" -> "smart"
    else -> "unknown"
}

/**
 * Optional menu items built on demand; the armed-state and batch-control variants take an explicit
 * disable flag, while the AI and snapshot items leave that argument at the ActionItem default.
 */
fun getAIAction(isManual: Boolean):ActionItem =
    ActionItem(
        R.drawable.scene_ic_ai,
        R.string.scene_ai,
        "aiAction",
        isManual,
        tip = R.string.scene_tip_ai)
fun getArmedStateAction(isManual: Boolean,disable :Boolean):ActionItem =
    ActionItem(
        R.drawable.scene_ic_change_security_mode,
        R.string.scene_change_security_mode,
        "armedState",
        isManual,
        disable,
        R.string.scene_tip_change_security_mode)

fun getBatchControlAction(isManual: Boolean,disable :Boolean):ActionItem =
    ActionItem(
        R.drawable.scene_ic_batch_control,
        R.string.scene_batch_control_device,
        "batchControl",
        isManual,
        disable,
        R.string.scene_tip_batch_control_device)

fun getSpaceSnapshot(isManual: Boolean):ActionItem =
    ActionItem(
        R.drawable.scene_ic_space_snapshot,
        R.string.scene_action_snapshot_title,
        "spaceSnapshot",
        isManual,
        tip = R.string.scene_action_snapshot_description)
/**
 * True only for dpIssue or deviceGroupDpIssue actions whose non-empty extraProperty holds both the
 * lightLibraryType and sceneId keys.
 */
val SceneAction.isLightScenarioLib: Boolean
        get() = extraProperty != null && extraProperty!!.isNotEmpty() && (
        actionExecutor == "dpIssue" || actionExecutor == "deviceGroupDpIssue") && extraProperty!!.contains(
    "lightLibraryType"
) && extraProperty!!.contains("sceneId")

/**
 * Likewise true only for ruleLightTrigger actions whose extraProperty carries both the
 * lightTrigger and roomID keys.
 */
val SceneAction.isLightSceneFromMiniApp: Boolean
    get() =
        extraProperty != null && extraProperty!!.isNotEmpty() &&
                (actionExecutor == "ruleLightTrigger") && extraProperty!!.contains("lightTrigger") && extraProperty!!.contains(
            "roomID"
        )

val SceneAction.isLocalAction: Boolean
    get() {
        // Missing or non-String values become empty strings, so a map lacking gwId, or holding it
        // as a number, yields false.
        val standardSceneInfo = extraProperty?.takeIf { it.isNotEmpty() }?.let {
            StandardSceneInfo(
                it["sid"] as? String ?: "",
                it["gid"] as? String ?: "",
                it["gwId"] as? String ?: ""
            )
        }
        return standardSceneInfo != null &&
                standardSceneInfo.gwId.isNotEmpty() &&
                standardSceneInfo.gid.isNotEmpty() &&
                standardSceneInfo.sid.isNotEmpty()
    }

/**
 * Returns true for every action, whatever its content.
 */
val SceneAction.isScenarioV2StandardAbility: Boolean
get() = true
