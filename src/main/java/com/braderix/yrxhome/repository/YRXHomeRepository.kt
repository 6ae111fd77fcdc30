/*
 * Turns the callback-based middle-service request for the panel open page into a Flow of result
 * maps. openPanelView suspends in getPanelInfoFlow until the listener answers, then maps the
 * response to result_code 100 with result_data true on success. Any other outcome gives 102 with
 * an error_msg, and that includes exceptions, which the catch operator turns into a map.
 */
package com.braderix.yrxhome.repository

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

object YRXHomeRepository {
    /**
     * Returns the object itself, so instance and direct access reach the same singleton.
     */
    val instance: YRXHomeRepository get() = this

    fun openPanelView(paramsMap: Map<String, Any?>): Flow<Map<String, Any>> {

        return flow {

            var resultMap = mutableMapOf<String, Any>()

            // This is only a placeholder: each branch below sets 100 or 102 before it emits.
            resultMap["result_code"] = 0

            // The !! turns a null listener response into an exception, and the catch below then
            // reports it as 102.
            val httpResponse = getPanelInfoFlow(paramsMap)!!
            // 1000 is the success status of the service response and of its "result" field
            if (httpResponse.code == 1000 && httpResponse.responsed != null) {
                val responseMap = JsonConvertUtil.convertData(DataFormatUtil.parseString(httpResponse.responsed), object : TypeToken<Map<String, Any>>() {})
                // Gson reads untyped JSON numbers as Double, so a result of 1000.0 becomes 1000
                // here.
                val result = DataFormatUtil.parseParamAsDouble(responseMap, "result").toInt()
                if (result == 1000) {
                    resultMap["result_code"] = 100
                    resultMap["result_data"] = true
                    emit(resultMap)
                } else {
                    resultMap["result_code"] = 102
                    // The service succeeded, but its payload result was not 1000, so that code
                    // goes into the message.
                    resultMap["error_msg"] = "error code $result"
                    emit(resultMap)
                }

            } else {
                resultMap["result_code"] = 102
                resultMap["error_msg"] = httpResponse.errorMsg.toString()
                emit(resultMap)
            }

        }.catch {
            // This runs only for upstream exceptions and emits a fresh map, so the collector still
            // gets exactly one result.
            var resultMap = mutableMapOf<String, Any>()
            resultMap["result_code"] = 102
            resultMap["error_msg"] = it.toString()
            emit(resultMap)
        }
    }

    /**
     * If the listener never calls onCall, this suspends forever. If onCall ran twice, the second
     * resume would throw IllegalStateException.
     */
    private suspend fun getPanelInfoFlow(params: Map<String, Any?>) = suspendCoroutine<YRMiddleServiceResponse<*>?> {
        YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/openpage", params, object : YRMiddleServiceListener {

            override fun onCall(response: YRMiddleServiceResponse<*>?) {
                YRLog.d(YRXHomeRepository.TAG, "-->> getPanelViewFlow ${response}")
                it.resume(response)
            }
        })
    }

}
