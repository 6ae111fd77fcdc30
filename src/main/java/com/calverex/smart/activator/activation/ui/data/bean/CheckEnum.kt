package com.calverex.smart.activator.activation.ui.data.bean

/** A pairing list row: not pickable (NONE), picked or not. */
enum class CheckEnum {
    NONE, CHECK, UNCHECKED
}
