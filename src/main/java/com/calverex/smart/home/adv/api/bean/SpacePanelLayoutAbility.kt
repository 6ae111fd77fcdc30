package com.calverex.smart.home.adv.api.bean

/** The place of one ability instance in an area. */
class SpacePanelLayoutAbility {
    var instantId: String? = null
    var index: Int? = null
}
