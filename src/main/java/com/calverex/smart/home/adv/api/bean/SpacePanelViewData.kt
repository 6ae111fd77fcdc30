package com.calverex.smart.home.adv.api.bean

/** How an ability of a space panel is shown: view, text, icon, colours and one entry per value. */
class SpacePanelViewData {
    var color: String? = null
    var bgColor: String? = null
    var viewCode: String? = null
    var text: String? = null
    var icon: String? = null
    var editable: Boolean? = null
    var subList: List<SpacePanelSubList>? = null
}
