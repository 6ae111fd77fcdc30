package com.calverex.smart.scene.model.constant

/** Tap-to-run scene or automation. */
enum class SceneType {
    SCENE_TYPE_MANUAL,
    SCENE_TYPE_AUTOMATION,
}
