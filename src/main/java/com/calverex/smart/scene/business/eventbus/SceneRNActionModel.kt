package com.calverex.smart.scene.business.eventbus

/**
 * What a scene page tells an RN panel, by event name: the scene (id, type, the action the panel asked for), whether
 * it was saved, and the wireless switch bound when there is one.
 */
class SceneRNActionModel(
    val eventName: String?,
    val sceneId: String? = null,
    val sceneType: String? = null,
    val sceneAction: String? = null,
    val result: Boolean? = null,
    val wirelessSwitchBean: Any? = null
)
