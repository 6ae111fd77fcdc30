/*
 * Wraps device-management backend calls into cold Flows that each emit one result map per
 * collection. Two transports are used: callback-based YRMiddleServiceManager routes are bridged
 * into suspend functions with suspendCoroutine, and ApiManager service calls return flows from
 * which only the first value is taken. Every public method starts with result_code 0, then sets
 * 100 with result_data on success or 102 with error_msg on failure. A trailing catch turns any
 * upstream exception into a 102 map, so collectors receive a map instead of an exception.
 */
package com.braderix.yrxipc.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.business.apisdk.ApiManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.TAG
import com.google.gson.reflect.TypeToken
import com.braderix.yrxipc.bean.YRPlatformDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class YRXIPCBaseRepository {

    companion object {

        /**
         * Created once when the companion initializes and shared by queryFreeCloud,
         * unSubscribeDelete and updateDeviceSort.
         */
        private val yrxipcApi = ApiManager.getService(YRXIPCApiInterface::class.java)

        /**
         * Sends parameters to the getdevicelist middle-service route and, on code 1000, returns
         * the response's "data" field typed as lists of YRPlatformDevice keyed by that field's own
         * keys.
         */
        fun getDeviceList(parameters: Map<String, Any>): Flow<MutableMap<String, Any>> {
            return flow {
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 0

                val deviceResponse = getDeviceListFromXIPC(parameters)

                XLogHelper.log(javaClass.name, "-->> deviceResponse $deviceResponse")

                // Only middle-service code 1000 counts as success; any other code yields 102 with
                // the response's errorMsg, or an empty string when that is null.
                if (deviceResponse.code == 1000) {
                    // If responsed is not a Map, the cast throws and the catch below reports 102
                    // with the exception text.
                    val data: Map<String, Any?> = DataFormatUtil.parseParamAsMap(
                        deviceResponse.responsed as Map<String, Any>, "data"
                    )

                    // Round-trips the untyped map through JSON so Gson can build typed
                    // YRPlatformDevice lists from it.
                    val deviceDataResult: Map<String, List<YRPlatformDevice>>? =
                        JsonConvertUtil.convertData(
                            JsonConvertUtil.convertToJson(data),
                            object : TypeToken<Map<String, List<YRPlatformDevice>>>() {})

                    result["result_code"] = 100

                    // A failed or null conversion still reports 100, with an empty map, so
                    // result_data is always present on success.
                    if (deviceDataResult == null) {
                        result["result_data"] = mutableMapOf<String, Any>()
                    } else {
                        result["result_data"] = deviceDataResult
                    }

                    emit(result)

                } else {
                    result["result_code"] = 102

                    result["error_msg"] =
                        deviceResponse.errorMsg ?: ""
                    emit(result)
                }


            }.catch { exception ->
                val result = mutableMapOf<String, Any>()
                // catch only sees exceptions thrown upstream of it, such as a failed cast or
                // request, and emits them as 102 with the exception's toString.
                result["result_code"] = 102
                result["error_msg"] = exception.toString()
                emit(result)
            }
        }


        /**
         * Suspends until the listener's onCall fires; the coroutine stays suspended if it never
         * does, and a continuation may be resumed only once.
         */
        private suspend fun getDeviceListFromXIPC(parameters: Map<String, Any>) =
            suspendCoroutine<YRMiddleServiceResponse<*>> { continuation ->

                YRMiddleServiceManager.requestAsync(
                    "yrcx://yrxipc/getdevicelist",
                    parameters,
                    object : YRMiddleServiceListener {
                        override fun onCall(response: YRMiddleServiceResponse<*>) {

                            XLogHelper.log(this@Companion.javaClass.name, "-->> getDeviceList YRXIPCBaseRepository $response")

                            continuation.resume(response)
                        }
                    })
            }


        /**
         * Same callback bridge as getDeviceListFromXIPC, aimed at the main_operation route; its
         * only caller is openPanelView.
         */
        private suspend fun getPanelInfoFlow(params: MutableMap<String, Any>) =
            suspendCoroutine<YRMiddleServiceResponse<*>> { continuation ->

                YRMiddleServiceManager.requestAsync(
                    "yrcx://yrmainapp/main_operation",
                    params,
                    object : YRMiddleServiceListener {
                        override fun onCall(response: YRMiddleServiceResponse<*>) {

                            YRLog.log(this@Companion.TAG, "-->> getPanelViewFlow $response")

                            continuation.resume(response)
                        }
                    })
            }


        /**
         * Succeeds only when both levels agree: the middle-service code must be 1000 with non-null
         * responsed, and that payload's own "result" field must also be 1000. For example, a
         * payload of {"result":1000} gives 100 and true, while {"result":1002} gives 102 with
         * "error code 1002".
         */
        fun openPanelView(paramsMap: MutableMap<String, Any>): Flow<MutableMap<String, Any>> {
            return flow {
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 0
                val unSubscribeResponse = getPanelInfoFlow(paramsMap);

                if (unSubscribeResponse.code == 1000 && unSubscribeResponse.responsed != null) {

                    // responsed is turned into a string and parsed as a JSON map; Gson reads
                    // untyped numbers as Double, which is why "result" is read as a double and
                    // then truncated to Int.
                    val responseData =
                        JsonConvertUtil.convertData(
                            DataFormatUtil.parseString(unSubscribeResponse.responsed),
                            object :
                                TypeToken<Map<String, Any>>() {})
                    val code = DataFormatUtil.parseParamAsDouble(
                        responseData, "result"
                    ).toInt()
                    if (code == 1000) {
                        result["result_code"] = 100
                        result["result_data"] = true
                        emit(result)
                    } else {
                        result["result_code"] = 102
                        result["error_msg"] = "error code $code"
                        emit(result)
                    }

                } else {
                    result["result_code"] = 102
                    // A null errorMsg becomes the text "null" here, unlike the other methods,
                    // which fall back to an empty string.
                    result["error_msg"] = unSubscribeResponse.errorMsg.toString()
                    emit(result)
                }

            }.catch { exception ->
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 102
                result["error_msg"] = exception.toString()
                emit(result)
            }
        }


        /***
         * 查询免费存储接口
         */
        fun queryFreeCloud(deviceId: String): Flow<MutableMap<String, Any>> {
            // Queries free cloud storage for deviceId; result_data is true only when has_cloud and
            // is_free_cloud are both true. For example, has_cloud true with is_free_cloud false
            // gives 100 and false.
            return flow {
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 0

                // first() takes the API flow's first emission and stops collecting it; the
                // response itself may be null.
                val response = yrxipcApi.queryFreeCloud(deviceId).first()

                // A null response, a code other than 1000, or null data all fall into the 102
                // branch.
                if (response?.code == 1000 && response.data != null) {

                    val data: Map<String, Any> = response.data as Map<String, Any>

                    result["result_code"] = 100

                    val hasCloud = DataFormatUtil.parseParamAsBoolean(data, "has_cloud")
                    val isFreeCloud = DataFormatUtil.parseParamAsBoolean(data, "is_free_cloud")
                    result["result_data"] = hasCloud && isFreeCloud

                    emit(result)

                } else {
                    result["result_code"] = 102
                    result["error_msg"] = response?.message ?: ""

                    emit(result)
                }

            }.catch { exception ->
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 102
                result["error_msg"] = exception.toString()
                emit(result)
            }
        }


        /***
         * 删除设备
         */
        fun removeDelete(paramsMap: MutableMap<String, Any>): Flow<MutableMap<String, Any>> {
            // A single delete call over the middle service; on code 1000 it reports 100 with
            // result_data true and nothing else.
            return flow {
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 0

                val removeResponse = removeDevice(paramsMap);

                if (removeResponse.code == 1000) {
                    result["result_code"] = 100

                    result["result_data"] = true

                    emit(result)
                } else {
                    result["result_code"] = 102

                    result["error_msg"] =
                        removeResponse.errorMsg ?: ""

                    emit(result)
                }

            }.catch { exception ->
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 102
                result["error_msg"] = exception.toString()
                emit(result)
            }
        }


        /**
         * Shared by removeDelete and unSubscribeDelete; it bridges the delete route's callback
         * into a suspend call.
         */
        private suspend fun removeDevice(params: MutableMap<String, Any>) =
            suspendCoroutine<YRMiddleServiceResponse<*>> { continuation ->

                YRMiddleServiceManager.requestAsync(
                    "yrcx://yripc/delete",
                    params,
                    object : YRMiddleServiceListener {
                        override fun onCall(response: YRMiddleServiceResponse<*>) {

                            XLogHelper.log(this@Companion.javaClass.name, "-->> removeDevice $response")

                            continuation.resume(response)
                        }
                    })
            }


        /***
         * 取消订阅, 删除设备
         */
        fun unSubscribeDelete(
            deviceId: String,
            paramsMap: MutableMap<String, Any>
        ): Flow<MutableMap<String, Any>> {
            // Runs two steps in order: the order is cancelled first, and the device is removed
            // only if that cancel returns 1000. If the cancel fails, no removal is attempted; if
            // the removal fails, the cancel has already gone through.
            return flow {
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 0

                val unSubscribeResponse = yrxipcApi.cancelOrder(deviceId).first();

                if (unSubscribeResponse?.code == 1000) {

                    val removeResponse = removeDevice(paramsMap);

                    if (removeResponse.code == 1000) {
                        result["result_code"] = 100
                        result["result_data"] = true
                        emit(result)
                    } else {
                        result["result_code"] = 102
                        // Names the failing step and code, e.g. a removal code of 1005 with no
                        // message gives "-->> removeResponse 1005 ".
                        result["error_msg"] = "-->> removeResponse ${removeResponse.code} ${removeResponse.errorMsg ?: ""}"
                        emit(result)
                    }

                } else {
                    result["result_code"] = 102
                    // A null cancel response prints as "-->> cancelOrder null".
                    result["error_msg"] = "-->> cancelOrder ${unSubscribeResponse?.code}"
                    emit(result)
                }

            }.catch { exception ->
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 102
                result["error_msg"] = exception.toString()
                emit(result)
            }
        }

        fun updateDeviceSort(
            devices: Map<String?, Int?>?,
            bindIdAndDeviceIdMap: Map<String?, Any?>?
        ): Flow<MutableMap<String, Any>> {
            // Serializes the devices map to JSON and sends it as the body of the sort request.
            return flow {

                val devicesStr = JsonConvertUtil.convertToJson(devices)

                val result = mutableMapOf<String, Any>()
                result["result_code"] = 0

                // When serialization gives null, an empty string is sent in its place.
                val yrDeviceUpSortBody = YRDeviceUpSortBody(devicesStr.orEmpty())
                val response = yrxipcApi.deviceUpSort(yrDeviceUpSortBody).first()

                if (response?.code == 1000) {
                    result["result_code"] = 100
                    // Success carries no result_data here; error_msg is set to "success".
                    result["error_msg"] = "success"
                } else {
                    result["result_code"] = 102
                    result["error_msg"] = "-->> cancelOrder ${response?.code}"
                }

                // A single emit serves both branches, since each one only fills in the map.
                emit(result)

            }.catch { exception ->
                val result = mutableMapOf<String, Any>()
                result["result_code"] = 102
                result["error_msg"] = exception.toString()
                emit(result)
            }
        }
    }
}
