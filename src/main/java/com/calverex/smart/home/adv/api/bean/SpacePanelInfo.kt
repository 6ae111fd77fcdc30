package com.calverex.smart.home.adv.api.bean

/** A space panel: the abilities it shows and the template placing them in areas. */
class SpacePanelInfo {
    var abilities: List<SpacePanelAbility>? = null
    var template: SpacePanelTemplate? = null
    var order: Int? = null
    var ownerId: String? = null
    var ownerType: Int? = null
    var spacePanelId: Long? = null
    var roomId: Long? = null
    var spacePanelName: String? = null
    var version: String? = null
}
