package com.calverex.smart.home.adv.api.bean

/** The data points an ability is read from and how. */
class SpacePanelDp2Ability {
    var statusJsonStr: String? = null
    var watch: List<SpacePanelWatch>? = null
}
