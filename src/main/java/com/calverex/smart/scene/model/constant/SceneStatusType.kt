package com.calverex.smart.scene.model.constant

/** A scene's state: as the cloud gives it (outOfWork, [type]) and as the app shows it (status, [value]). */
enum class SceneStatusType(val type: Int) {
    SCENE_STATE_NORMAL(0),
    SCENE_STATE_INVALID(1),
    SCENE_STATE_HAS_OFFLINE(2),
    SCENE_STATE_HAS_REMOVED(3);

    val value: Int get() = type

    companion object {
        fun getByValue(value: Int): SceneStatusType? = values().firstOrNull { it.value == value }
    }
}
