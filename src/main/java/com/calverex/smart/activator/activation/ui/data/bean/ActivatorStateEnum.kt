package com.calverex.smart.activator.activation.ui.data.bean

/** How far a device's activation got. */
enum class ActivatorStateEnum {
    NONE, LOADING, COMPLETE, FAIL
}
