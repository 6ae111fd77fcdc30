package com.calverex.smart.scene.model.log

/**
 * One action of a scene run, as its execution log details it: what acted (the entity, its name and icon, the
 * executor kind) and how it went (execStatus 1 when carried out, else the error message).
 */
class ExecuteLogDetail {
    var actionId: String? = null
    var actionEntityId: String? = null
    var actionEntityName: String? = null
    var actionEntityUrl: String? = null
    var actionExecutor: String? = null
    var execStatus: Int = 0
    var errorMsg: String? = null
}
