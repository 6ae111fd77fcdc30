package com.calverex.smart.scene.model.log

/**
 * One run of a scene in a home's execution log: which run (eventId), of which scene, when (ms), and how it went
 * (execResult 1 when every action was carried out, with the cloud's words for it).
 */
class ExecuteLogItem {
    var eventId: String? = null
    var ruleId: String? = null
    var ruleName: String? = null
    var execTime: Long = 0
    var execResult: Int = 0
    var execResultMsg: String? = null
}
