package com.calverex.smart.scene.business.service

/** A scene page's answer: what it made (success) or that it was left (failure). */
interface Callback {
    fun success(vararg args: Any?)

    fun failure(vararg args: Any?)
}
