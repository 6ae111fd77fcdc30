package com.calverex.smart.scene.model.action

/** One action of a scene: the device (or other entity) it acts on; marked when that device was removed. */
class SceneAction {
    var entityId: String? = null
    var isDevDelMark: Boolean = false
}
