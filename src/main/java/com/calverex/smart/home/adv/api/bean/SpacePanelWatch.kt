package com.calverex.smart.home.adv.api.bean

/** A data point an ability watches. */
class SpacePanelWatch {
    var devId: String? = null
    var dpCode: String? = null
    var dpId: Int? = null
    var paramKey: String? = null
    var pid: String? = null
}
