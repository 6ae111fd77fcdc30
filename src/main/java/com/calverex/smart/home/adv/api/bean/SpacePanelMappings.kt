package com.calverex.smart.home.adv.api.bean

/** How an ability of a space panel maps onto data points or a cloud service. */
class SpacePanelMappings {
    var ability2Dp: List<SpacePanelAbility2Dp>? = null
    var dp2Ability: SpacePanelDp2Ability? = null
    var ability2Service: SpacePanelAbility2Service? = null
}
