package com.calverex.smart.scene.model

import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType

/** A scene of a home: a tap-to-run scene (no conditions) or an automation, with its actions and how it shows. */
class NormalScene {
    var id: String = ""
    var name: String = ""
    var displayColor: String? = null
    var coverIcon: String? = null
    var actions: List<SceneAction>? = null
    var conditions: List<SceneCondition>? = null
    /** The cloud's state of the scene (SceneStatusType's type). */
    var outOfWork: Int = 0
    /** The state the app shows (SceneStatusType's value, corrected from the devices). */
    var status: Int = 0
    /** Whether an automation is switched on (the cloud's "enabled"). */
    var isEnabled: Boolean = false

    /** Tap-to-run when the scene has no conditions, else an automation. */
    fun sceneType(): SceneType? =
        if (conditions.isNullOrEmpty()) SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION
}
