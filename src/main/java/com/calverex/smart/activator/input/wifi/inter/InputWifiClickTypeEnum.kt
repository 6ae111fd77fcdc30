package com.calverex.smart.activator.input.wifi.inter

/** How the Wi-Fi entry page was left. */
enum class InputWifiClickTypeEnum {
    CONFIRM, CANCEL, SKIP, NOT_FIND_WIFI, MIX_FREQ
}
