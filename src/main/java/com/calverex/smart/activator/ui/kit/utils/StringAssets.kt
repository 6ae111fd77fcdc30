package com.calverex.smart.activator.ui.kit.utils

/** The app's asset_resource.json: the AP mode hotspot names (|-separated), when the app sets them. */
class StringAssets {
    var ap_mode_ssid: String? = null
}
