package com.calverex.smart.activator.core.kit.constant

/** How a device is put on the network (the Wi-Fi entry page starts on the Wi-Fi list for AP mode). */
enum class ConfigModeEnum {
    AP
}
