package com.calverex.smart.scene.model.log

/** A page of a scene execution log, newest first, and how many runs the log holds in the time asked. */
class ExecuteLogList {
    var datas: List<ExecuteLogItem>? = null
    var totalCount: Int = 0
}
