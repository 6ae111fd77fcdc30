package com.calverex.smart.home.adv.api.bean

/** The cloud service an ability calls. */
class SpacePanelAbility2Service {
    var serviceKey: String? = null
    var version: String? = null
    var params: List<SpacePanelAbility2ServiceParams>? = null
}
