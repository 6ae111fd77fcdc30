package com.calverex.smart.scene.edit.plug.api.rn

/** A scene editor page's answer to the RN panel: what it made (success) or that it was left (failure). */
interface Callback {
    fun success(vararg objects: Any?)

    fun failure(vararg objects: Any?)
}
