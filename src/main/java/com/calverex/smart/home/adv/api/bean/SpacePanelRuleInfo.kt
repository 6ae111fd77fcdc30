package com.calverex.smart.home.adv.api.bean

/** A scene of a room's space panel: its rule, name, icon, background and whether it runs on a timer. */
class SpacePanelRuleInfo {
    var ruleId: String? = null
    var ruleName: String? = null
    var icon: String? = null
    var background: String? = null
    var hasTimer: Boolean = false
}
