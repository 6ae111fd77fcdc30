package com.calverex.smart.widget.common.toolbar.bean

/** The weight of a text action on the toolbar. */
enum class TextType {
    Normal,
    Bold
}
