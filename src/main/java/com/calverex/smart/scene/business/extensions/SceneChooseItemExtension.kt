/*
 * Works out whether a scene shows as normal, as having an offline device or as having a removed
 * device, by looking up each device its actions reference and, for automations only, each device
 * its conditions reference. Finding an offline device stops the scan and outranks any deletion
 * mark.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/**
 * Actions are scanned first, and conditions only when nothing has been flagged yet. For example,
 * an action marked deleted followed by an action whose device is offline gives
 * SCENE_STATE_HAS_OFFLINE, because setting removed does not stop the loop.
 */
fun NormalSceneChooseItem.sceneStatusType(): SceneStatusType {
    var offline = false
    var removed = false
    if (actions?.isNotEmpty() == true) {
        for (action in actions!!) {
            if (scenarioV2BatchControlTypeArray.contains(action.actionExecutor)
                || action.actionExecutor == CREATE_TYPE_SPACE_SNAPSHOT
            ) {
                val devices =
                    action.relationGroup?.groups?.mapNotNull { map -> DeviceUtil.getDevice(map["entityId"] as? String ?: "") }
                offline = devices?.any { device -> !device.isOnline } ?: false
                if (offline) {
                    break
                }
                // Batch control actions whose related devices are all gone count as removed
                if (action.isDevDelMark
                    || (scenarioV2BatchControlTypeArray.contains(action.actionExecutor) && devices.isNullOrEmpty())
                ) {
                    removed = true
                }
            } else {
                // A device that cannot be found is neither offline nor removed unless the deletion
                // mark is set.
                val device = DeviceUtil.getDevice(action.entityId.orEmpty())
                if (device != null && !device.isOnline) {
                    offline = true
                    break
                } else if (action.isDevDelMark) {
                    removed = true
                }
            }
        }
    }

    if (sceneType == SceneType.SCENE_TYPE_AUTOMATION && !offline && !removed && !conditions.isNullOrEmpty()) {
        for (condition in conditions!!) {
            val device = DeviceUtil.getDevice(condition.entityId.orEmpty())
            if (device != null && !device.isOnline) {
                offline = true
                break
            } else if (condition.isDevDelMark) {
                removed = true
            }
        }
    }
    return when {
        offline -> SceneStatusType.SCENE_STATE_HAS_OFFLINE
        removed -> SceneStatusType.SCENE_STATE_HAS_REMOVED
        else -> SceneStatusType.SCENE_STATE_NORMAL
    }
}
