package com.calverex.smart.google.home.api.bean

/** The kinds of Google Home device the list draws with their own icon. */
enum class GHADeviceType(private val category: String) {
    SWITCH("switch"),
    OUTLET("outlet");

    fun getCategory(): String = category
}
