/*
 * Receives a device version and model, fills them into the shared connection event where empty,
 * builds a new map of those values plus the app version, merges in the info map, and posts it with
 * the given event type, ignoring the result.
 */
package com.braderix.webrtc.controller

import com.braderix.webrtc.base.WRConfigureManager

import kotlin.jvm.internal.Ref

internal class PostSdkEventVersionModel(
    private val connectionEvent: ConnectionEvent,
    private val infoMap: Ref.ObjectRef<Map<String, Any>>,
    private val eventType: Int,
    private val deviceId: String,
) : (String, String) -> Unit {

    override fun invoke(version: String, model: String) {
        if (connectionEvent.deviceVer.isEmpty()) {
            connectionEvent.deviceVer = version
        }
        if (connectionEvent.model.isEmpty()) {
            connectionEvent.model = model
        }
        val connectionEventData = mutableMapOf<String, Any>(
            "fw_v" to connectionEvent.deviceVer,
            "fw_m" to connectionEvent.model,
            "app_v" to "${WRConfigureManager.getVersionName()}_${WRConfigureManager.getVersionCode()}",
        )
        // Applied last, so info entries named fw_v, fw_m or app_v replace the computed ones.
        connectionEventData.putAll(infoMap.element)
        EventTrackController.postPlayerEventTrack(
            eventType,
            deviceId,
            connectionEventData,
            "sdkEventTrack",
            PostSdkEventNoOp
        )
    }
}
