package com.calverex.smart.scene.model.condition

/** One condition of an automation: the device (or other entity) it watches; marked when that device was removed. */
class SceneCondition {
    var entityId: String? = null
    var isDevDelMark: Boolean = false
}
