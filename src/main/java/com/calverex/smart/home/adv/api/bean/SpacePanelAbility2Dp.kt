package com.calverex.smart.home.adv.api.bean

/** A data point an ability sets. */
class SpacePanelAbility2Dp {
    var devId: String? = null
    var dpCode: String? = null
    var dpId: Int? = null
    var functionJsonStr: String? = null
    var paramKey: String? = null
    var pid: String? = null
}
