package com.calverex.smart.theme.config.type

/** A size of the theme: its dimension resource is `thing_theme_dimen_<name in lower case>`. */
enum class DimenType {
    C3_1, C3_2, P2, P3, P4, P6, P8;

    val resourceName: String get() = "thing_theme_dimen_" + name.lowercase()
}
