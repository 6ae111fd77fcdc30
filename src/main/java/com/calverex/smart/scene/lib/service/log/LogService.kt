/*
 * Passes each execution log query straight to one SceneBusiness and bridges its
 * Business.ResultListener back to the caller's IResultCallback. On failure the callback gets the
 * response's error code and message; on success it gets the parsed result. The request itself,
 * with its time window and page arguments, is left to the business.
 */
package com.calverex.smart.scene.lib.service.log

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/** The scene SDK's log service: a home's scene execution log from the cloud; it holds nothing to release. */
object LogService : ILogService {

    /**
     * The object's only state, shared by all three queries.
     */
    private val logBusiness = SceneBusiness()

    /**
     * All arguments go through unchanged; listener adapts the callback.
     */
    override fun getExecuteLogAll(relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?,
                                  lastRecordTime: Long, callback: IResultCallback<ExecuteLogList>?) =
        logBusiness.getExecuteLogAll(relationId, startTime, endTime, size, lastId, lastRecordTime, listener(callback))

    /**
     * Adds devId, which may be null, to the same arguments as getExecuteLogAll.
     */
    override fun getDeviceLogAll(relationId: Long, devId: String?, startTime: Long, endTime: Long, size: Int,
                                 lastId: String?, lastRecordTime: Long, callback: IResultCallback<ExecuteLogList>?) =
        logBusiness.getDeviceLogAll(relationId, devId, startTime, endTime, size, lastId, lastRecordTime, listener(callback))

    /**
     * Has its own listener because the business answers with ArrayList<ExecuteLogDetail> while the
     * callback takes a List; an ArrayList fits without a cast.
     */
    override fun getExecuteLogDetail(relationId: Long, ruleId: String?, startTime: Long, endTime: Long, returnType: Int,
                                     callback: IResultCallback<List<ExecuteLogDetail>>?) =
        logBusiness.getExecuteLogDetail(relationId, ruleId, startTime, endTime, returnType,
            object : Business.ResultListener<ArrayList<ExecuteLogDetail>> {
                override fun onFailure(result: BusinessResponse?, t: ArrayList<ExecuteLogDetail>?, error: String?) {
                    // Code and message are null when no response came back.
                    callback?.onError(result?.errorCode, result?.errorMsg)
                }

                override fun onSuccess(result: BusinessResponse?, t: ArrayList<ExecuteLogDetail>?, error: String?) {
                    callback?.onSuccess(t)
                }
            })

    /**
     * T must be the business's result type, which here equals the callback's type.
     */
    private fun <T> listener(callback: IResultCallback<T>?) = object : Business.ResultListener<T> {
        override fun onFailure(result: BusinessResponse?, t: T?, error: String?) {
            callback?.onError(result?.errorCode, result?.errorMsg)
        }

        override fun onSuccess(result: BusinessResponse?, t: T?, error: String?) {
            callback?.onSuccess(t)
        }
    }

    override fun onDestroy() {
    }
}
