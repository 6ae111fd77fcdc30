/*
 * Display helpers for execution results: batch-control executors use the current device's icon and
 * name, and all other executors use the action's own icon and subtitle.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray

val ActionExecuteResult.cloudIcon: String?
    get() = if (scenarioV2BatchControlTypeArray.contains(action.actionExecutor)) {
        // A null deviceId, an unknown device and a null iconUrl all fall back to the action's
        // default icon.
        deviceId?.let { DeviceUtil.getDevice(it)?.iconUrl } ?: action.defaultIconUrl
    } else {
        action.cloudIcon
    }

fun ActionExecuteResult.subtitle(context: Context) =
    if (scenarioV2BatchControlTypeArray.contains(action.actionExecutor)) {
        SpannableStringBuilder().apply {
            val title = deviceId?.let { DeviceUtil.getDevice(it)?.name }
            if (!title.isNullOrEmpty()) {
                append(title)
            }
            val subtitle = funcMultipleDPName
            if (!subtitle.isNullOrEmpty()) {
                // The separator is added only with a non-empty function label, e.g. "Lamp | On";
                // with no device name the text starts with " | ".
                append(" | ")
                append(subtitle)
            }
        }
    } else {
        action.subtitleV1(context)
    }
