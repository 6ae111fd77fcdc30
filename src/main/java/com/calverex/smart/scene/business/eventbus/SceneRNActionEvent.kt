package com.calverex.smart.scene.business.eventbus

/** A subscriber, on the SDK event bus, to what the scene pages tell an RN panel (a scene made, edited, removed). */
interface SceneRNActionEvent {
    fun onEvent(model: SceneRNActionModel)
}
