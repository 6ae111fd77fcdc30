package com.calverex.smart.home.adv.api.bean

/** What an ability of a space panel shows for one of its values (key). */
class SpacePanelSubList {
    var key: String? = null
    var text: String? = null
    var editable: Boolean? = null
    var icon: String? = null
    var color: String? = null
    var bgColor: String? = null
}
