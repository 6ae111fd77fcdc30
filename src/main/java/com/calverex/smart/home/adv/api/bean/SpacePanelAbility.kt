package com.calverex.smart.home.adv.api.bean

/** An ability of a space panel: its instance and the device it belongs to. */
class SpacePanelAbility {
    var instanceId: String? = null
    var devId: String? = null
}
