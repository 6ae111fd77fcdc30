package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/** A scene sub-service of ISceneService: a home's scene execution log, and releasing it. */
interface ILogService {
    /** The runs of home [relationId]'s scenes between [startTime] and [endTime] (ms), newest first, [size] a page:
     *  the page after run [lastId] at [lastRecordTime] when given. */
    fun getExecuteLogAll(relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long,
                         callback: IResultCallback<ExecuteLogList>?)

    /** As [getExecuteLogAll], the runs of the scenes that act on or watch device [devId]. */
    fun getDeviceLogAll(relationId: Long, devId: String?, startTime: Long, endTime: Long, size: Int, lastId: String?,
                        lastRecordTime: Long, callback: IResultCallback<ExecuteLogList>?)

    /** The actions of scene [ruleId]'s runs between [startTime] and [endTime]; [returnType] 1: the failed ones only. */
    fun getExecuteLogDetail(relationId: Long, ruleId: String?, startTime: Long, endTime: Long, returnType: Int,
                            callback: IResultCallback<List<ExecuteLogDetail>>?)

    fun onDestroy()
}
