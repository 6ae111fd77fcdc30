package com.calverex.smart.home.adv.api.bean

/** A parameter of an ability's service. */
class SpacePanelAbility2ServiceParams {
    var param: String? = null
    var paramType: String? = null
    var paramVal: String? = null
    var defaultVal: Any? = null
}
