package com.calverex.smart.home.adv.api.bean

/** An area of a space panel (areaCode "video" for the cameras) and the ability instances placed in it. */
class SpacePanelArea {
    var areaCode: String? = null
    var abilities: List<SpacePanelLayoutAbility>? = null
    var areaName: String? = null
}
