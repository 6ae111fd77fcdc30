package com.calverex.smart.home.adv.api.bean

/** A space panel: the abilities it shows and the template placing them in areas. */
class SpacePanelInfo {
    var abilities: List<SpacePanelAbility>? = null
    var template: SpacePanelTemplate? = null
}
