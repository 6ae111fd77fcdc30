/*
 * Handles the response to a set-PIR-plan request and reports the outcome through resultCallback,
 * writing state and msg into dataMap and storing dataMap under cmdKey in resultMap. A response
 * code of 1000 reports success first. It then records pirPlanList through updateSingleAttr and,
 * when a plan can be built from deviceConfig, starts a sync that reports to the same
 * resultCallback. A null response, any other code or onError reports failure once, with a message.
 */
package com.braderix.yripc.greendao.processor

import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.bean.DeviceConfig
import com.dorbevo.sdk.api.network.base.bean.entity.PIRPlanConfig
import com.braderix.yripc.middleservice.helper.PirScheduleHelper
import com.braderix.yripc.middleservice.helper.YRIPCHelper

import rx.Observer

class SetPirPlanObserver(
    private val dataMap: MutableMap<String, Any?>,
    private val cmdKey: String,
    private val resultMap: MutableMap<String, Any?>,
    private val resultCallback: (Map<String, Any?>) -> Unit,
    private val deviceId: String,
    private val pirPlanList: List<PIRPlanConfig>,
    private val deviceConfig: DeviceConfig,
) : Observer<BaseResponse<*>> {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        dataMap["state"] = false
        dataMap["msg"] = "cmdKey:$cmdKey setPirPlan onError: $e "
        resultMap[cmdKey] = dataMap
        resultCallback.invoke(resultMap)
    }

    override fun onNext(response: BaseResponse<*>?) {
        // 1000 is the success code of the response
        if (response?.code == 1000) {
            dataMap["state"] = true
            resultMap[cmdKey] = dataMap
            resultCallback.invoke(resultMap)

            YRIPCHelper.instance.updateSingleAttr(deviceId, cmdKey, pirPlanList)

            // When buildPirPlan returns null, no sync starts, so the caller gets only the success
            // callback above.
            PirScheduleHelper.buildPirPlan(deviceConfig)?.let {
                DeviceCmdApi.syncPirPlan(deviceId, cmdKey, it, resultCallback)
            }
        } else {
            dataMap["state"] = false
            dataMap["msg"] = "cmdKey:$cmdKey setPirPlan response: $response"
            resultMap[cmdKey] = dataMap
            resultCallback.invoke(resultMap)
        }
    }
}
