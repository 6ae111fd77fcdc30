/*
 * Wraps requests to the middle-service router and the home REST API in cold Flows that each report
 * through a result map holding result_code (100 success, 102 failure) plus result_data or
 * error_msg. Private suspend helpers turn the router's callback-based requestAsync into suspending
 * calls with suspendCoroutine. Public Flow builders call these helpers directly or through the
 * FlowCollector extension emitters below, and most builders end with a catch that turns an
 * upstream exception into a 102 map carrying the exception text. The only mutable shared state is
 * pingAddresses, which is read once per ping run. Nothing is requested until a Flow is collected,
 * and each new collection repeats the request.
 */
package com.braderix.yrxhome.ui.repository

import com.braderix.yrxhome.repository.YRHomeApiInterface
import com.braderix.yrxhome.repository.YRUpdateMsgStatusBody

import android.os.Build
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import com.dylanc.longan.TAG
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.business.apisdk.ApiManager
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.mivizo.logger.YRLog
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

//region net generator
const val YR_API_KEY_PARAM_DEVICE_TYPE = "deviceType"
const val YR_API_KEY_PARAM_APP_VERSION = "appVersion"
const val YR_API_KEY_PARAM_APP_VERSION_CODE = "appVersionCode"
const val YR_API_KEY_PARAM_PHONE_NAME = "phoneName"
const val YR_API_KEY_PARAM_PHONE_VERSION = "phoneVersion"
const val YR_API_KEY_PARAM_PHONE_CODE = "phoneCode"
const val YR_API_KEY_PARAM_PHONE_BRAND = "phoneBrand"
const val YR_API_KEY_PARAM_PHONE_MODEL = "phoneModel"
const val YR_API_KEY_PARAM_PHONE_SCREEN = "phoneScreen"
const val YR_API_KEY_PARAM_PHOTO = "photo"
const val YR_API_KEY_PARAM_PACKAGE_NAME = "packageName"
const val YR_API_KEY_PARAM_PUSH_TOKEN = "pushToken"
const val YR_API_KEY_PARAM_PUSH_TYPE = "push_type"
const val YR_API_KEY_PARAM_ACCOUNT = "account"
const val YR_API_KEY_PARAM_PASSWORD = "password"
const val YR_API_KEY_PARAM_ZONE = "zone"
const val YR_API_KEY_PARAM_COUNTRY = "country"
const val YR_API_KEY_PARAM_LANGUAGE = "language"
const val YR_API_KEY_PARAM_NICKNAME = "nickname"
const val YR_API_KEY_PARAM_EXTRA = "extra"
/**
 * This is the success code in an ApiResponse body; getSuccessData and several builders compare
 * against the literal 1000, so changing this constant alone does not change them.
 */
const val YR_API_CODE_SUCCESS = 1000
//endregion

//region helper
const val YR_RESULT_CODE_SUCCESS = 100
/**
 * The inline builders write 100 and 102 as literals, and some first write 0 as a placeholder;
 * every path overwrites that 0 before emitting.
 */
const val YR_RESULT_CODE_FAIL = 102

/**
 * Only the stop-detector, home-index and message-status emitters use these key constants; the
 * other builders write the same strings as literals.
 */
const val YR_API_KEY_PARAM_RESP_CODE = "resp_code"
const val YR_API_KEY_PARAM_ERROR_MSG = "error_msg"
const val YR_API_KEY_PARAM_RESULT_CODE = "result_code"
const val YR_API_KEY_PARAM_RESULT_DATA = "result_data"

/**
 * Returns data only when the body code is 1000; any other code gives null even if data is present,
 * so a null result does not tell a failure apart from a success with null data.
 */
fun <T> ApiResponse<T>.getSuccessData(): T? {
    return if (code == 1000) data else null
}
//endregion

object YRXHomeRepository {

    /**
     * Created once when the object is initialised and shared by every caller; its methods return
     * Flows of ApiResponse, which the builders below read with first or firstOrNull.
     */
    private val homeApi = ApiManager.getService(YRHomeApiInterface::class.java)

    /** The addresses the network check pings, in order (a setting: Google's DNS servers). */
    var pingAddresses = listOf("8.8.8.8", "8.8.4.4")

    /**
     * Suspends until the router answers. The category key is sent only for a non-empty list, so an
     * empty list sends an empty map. requestAsync must call its callback exactly once: a second
     * resume throws, and no call leaves the coroutine suspended.
     */
    private suspend fun getDeviceListFromHomekit(parameters: List<Map<String, Any>>): YRMiddleServiceResponse<*> =
        suspendCoroutine { cont ->
            val param = mutableMapOf<String, Any>().apply {
                if (parameters.isNotEmpty()) {
                    this["category"] = parameters
                }
            }

            YRMiddleServiceManager.requestAsync(
                "yrcx://yrsmarthomekit/getdevicelist",
                param
            ) { cont.resume(it) }
        }

    /**
     * Sends the same route with one fixed entry, {category: "ipc", param: {isRequestHttp: false}},
     * so the category key is always present here.
     */
    private suspend fun getDeviceListFromYRIPC(): YRMiddleServiceResponse<*> =
        suspendCoroutine { cont ->

            val moduleName = "ipc"

            val param = mutableMapOf<String, Any>().apply {

                val moduleParam = mutableMapOf<String, Any>()
                moduleParam["isRequestHttp"] = false

                val category = mutableListOf<Map<String, Any>>()
                category.add(
                    mutableMapOf<String, Any>().apply {
                        put("category", moduleName)
                        put("param", moduleParam)
                    }
                )

                if (category.isNotEmpty()) {
                    this["category"] = category
                }
            }

            YRMiddleServiceManager.requestAsync(
                "yrcx://yrsmarthomekit/getdevicelist",
                param
            ) { cont.resume(it) }
        }

    /**
     * Sends an empty map and resumes with whatever response the router returns.
     */
    private suspend fun getHomeListFromYRXTY(): YRMiddleServiceResponse<*> =
        suspendCoroutine { cont ->
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrxtuya/gethomelist",
                mutableMapOf<String, Any>()
            ) { cont.resume(it) }
        }

    // 获取模块panel信息
    private suspend fun getPanelInfo(params: Map<String, Any>): YRMiddleServiceResponse<*> =
        suspendCoroutine { cont ->
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrmainapp/getpanelinfo",
                params
            ) { cont.resume(it) }
        }

    /**
     * Targets the main_operation route, not getpanelinfo; collectOpenPanelView and
     * collectPanelView both send their params through it.
     */
    private suspend fun getPanelInfoFlow(params: Map<String, Any>): YRMiddleServiceResponse<*> =
        suspendCoroutine { cont ->
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrmainapp/main_operation",
                params
            ) { cont.resume(it) }
        }

    /**
     * 依次ping Google的DNS服务器
     * @return 任一地址ping成功返回true，否则返回false。
     */
    private suspend fun ping(): Boolean {
        // Kept outside the loop so finally can still destroy the last launched process when an
        // exception ends the loop early.
        var process: Process? = null
        // The list is read once, so reassigning pingAddresses during a run does not change the
        // addresses being tried.
        val targetAddresses = pingAddresses
        try {
            // Addresses are tried in list order, and the first exit code 0 returns true; an empty
            // list returns false without launching any process.
            for (targetAddress in targetAddresses) {
                process = Runtime.getRuntime()
                    .exec("ping -c 1 $targetAddress")
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26+ the wait is capped at 10 s; a process still running after that
                    // is destroyed and counted as a failed attempt, so the next address is tried.
                    if (process.waitFor(10_000, TimeUnit.MILLISECONDS)) {
                        process.exitValue()
                    } else {
                        process.destroy()
                        -1
                    }
                } else {
                    // Below API 26 there is no timed waitFor, so this blocks until ping exits by
                    // itself.
                    process.waitFor()
                }

                if (result == 0) {
                    return true
                }
            }
        } catch (e: IOException) {
            // An IOException, such as the process failing to start, abandons the remaining
            // addresses and the method returns false.
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            // Only the last process can still be running; earlier ones have already exited or been
            // destroyed inside the loop.
            process?.destroy()
        }
        return false
    }

    /**
     * Only the first ApiResponse from the API Flow is used. On code 1000 with non-null data, the
     * data is cast to a map and its banner field is returned as a string. An empty Flow makes
     * first throw, and that exception, like a failed cast, reaches catch as a 102.
     */
    fun chargeBeePromotionCheck(language: String): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 0
        val response = homeApi.chargeBeePromotionCheck(language).first()
        if (response != null && response.code == 1000 && response.data != null) {
            result["result_code"] = 100
            result["result_data"] = DataFormatUtil.parseParamAsString(
                (response.data as Map<String, Any>),
                "banner"
            )
            emit(result)
        } else {
            result["result_code"] = 102
            // A null message turns into the text "null" here, so error_msg is always present on
            // this path.
            result["error_msg"] = response?.message.toString()
            emit(result)
        }
    }.catch { it ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = it.toString()
        emit(result)
    }

    // 专门提供模块资产panel相关业务
    fun getAssetsPanel(
        params: Map<String, Any>?,
        callback: (result: YRMiddleServiceResponse<*>) -> Unit
    ) {
        // Uses a callback instead of a Flow: the router response is logged together with the
        // params and passed to callback unchanged, on the thread on which requestAsync calls back.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrpannelkit/loadpannel",
            params
        ) {
            YRLog.a.c(
                TAG,
                "-->> getAssetsPanel panelKey params:$params $it"
            )
            callback(it)
        }

    }

    fun getAssetsPanelView(
        params: Map<String, Any>?,
        callback: (result: YRMiddleServiceResponse<*>) -> Unit
    ) {

        // Follows the same pattern as getAssetsPanel, sent to the obtainrnview route.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrpannelkit/obtainrnview",
            params
        ) {
            YRLog.a.c(
                TAG,
                "-->> getAssetsPanelView panelKey params:$params $it"
            )
            callback(it)
        }
    }

    /**
     * Does no request; an already obtained response gives its "data" (the panel's intent) as result_data with code 100.
     */
    fun getAssetsPanelViewFlow(
        params: Map<String, Any>?,
        panelViewResponse: YRMiddleServiceResponse<*>
    ): Flow<Map<String, Any>> = flow {
        // Sends no request; params are only checked for emptiness and are not forwarded anywhere.
        emitAssetsPanelView(params, panelViewResponse)
    }.catch { e ->
        emitAssetsPanelViewFailure(e)
    }

    /**
     * Result codes used throughout: 100 success with result_data, 102 failure with error_msg. The
     * device list gives the registered categories' devices as YRPlatformDevice lists.
     */
    fun getDeviceList(parameters: List<Map<String, Any>>): Flow<Map<String, Any>> = flow {
        // Exceptions from the request, the cast or the JSON conversion inside emitDeviceList reach
        // emitDeviceListFailure and are emitted as a 102.
        emitDeviceList(parameters)
    }.catch { e ->
        emitDeviceListFailure(e)
    }

    fun getHomeList(): Flow<Map<String, Any>> = flow {
        // If a code-1000 response has a null responsed, the !! in emitHomeList throws, and this
        // catch reports it as a 102 carrying that exception's text.
        emitHomeList()
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Unlike getPanelView, null params are not rejected: null becomes an empty map and is sent. On
     * code 1000, result_data holds the whole response object rather than its data field.
     */
    fun getPanelDownloadView(params: Map<String, Any>?): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        val response = getPanelInfo(params ?: mutableMapOf())
        if (response.code == 1000) {
            result["result_code"] = 100
            result["result_data"] = response
        } else {
            result["result_code"] = 102
            result["error_msg"] = response.errorMsg.toString()
        }
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    fun getPanelView(params: Map<String, Any>?): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        // Null or empty params are rejected before any request with a fixed message, and
        // return@flow ends the flow after that single emission.
        if (params == null || params.isEmpty()) {
            result["result_code"] = 102
            result["error_msg"] = "request params is null"
            emit(result)
            return@flow
        }
        val response = getPanelInfo(params)
        if (response.code == 1000) {
            result["result_code"] = 100
            result["result_data"] = response
        } else {
            result["result_code"] = 102
            result["error_msg"] = response.errorMsg.toString()
        }
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Sends through main_operation by way of collectOpenPanelView; on success result_data is only
     * true, never panel data.
     */
    fun openPanelView(paramsMap: Map<String, Any>): Flow<Map<String, Any>> = flow {
        collectOpenPanelView(paramsMap)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * result_code is 100 whether or not a ping succeeded; reachability is carried only by the
     * Boolean in result_data. ping blocks the collecting thread while it waits, up to 10 s per
     * address on API 26 and later.
     */
    fun startNetworkDetector(): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["result_data"] = ping()
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Emits a success map without result_data and does nothing else.
     */
    fun stopNetworkDetector(): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Echoes id and type back with code 100 without calling the API; emitUpdateMessageStatus is
     * the variant that sends updateMsgReadState.
     */
    fun updateMessageStatus(id: String, type: Int): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["id"] = id
        result["type"] = type
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Emits only a success code; no stored index is read here.
     */
    fun getHomeSelectedIndex(): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        emit(result)
    }

    /**
     * Echoes isFirstLaunch with code 100; getMsgUnreadNew below produces the same map.
     */
    fun getMsgUnread(isFirstLaunch: Boolean): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["isFirstLaunch"] = isFirstLaunch
        emit(result)
    }

    fun getMsgUnreadNew(isFirstLaunch: Boolean): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["isFirstLaunch"] = isFirstLaunch
        emit(result)
    }

    /**
     * Echoes index without persisting it; emitUpdateHomeSelectedIndex is the variant that saves
     * through YRDataMMKVHelper.
     */
    fun updateHomeSelectedIndex(index: Int): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["index"] = index
        emit(result)
    }

    /**
     * result_data is always true here, whereas in the ping-based builders it is the ping outcome.
     */
    suspend fun FlowCollector<Map<String, Any>>.emitStopNetworkDetectorResult() {
        val map = mutableMapOf<String, Any>().apply {
            this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_SUCCESS
            this[YR_API_KEY_PARAM_RESULT_DATA] = true
        }
        emit(map)
    }

    suspend fun FlowCollector<Map<String, Any>>.emitStopNetworkDetectorError(e: Throwable) {
        val map = mutableMapOf<String, Any>().apply {
            this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_FAIL
            this[YR_API_KEY_PARAM_ERROR_MSG] = e.toString()
        }
        emit(map)
    }

    suspend fun FlowCollector<Map<String, Any>>.emitUpdateHomeSelectedIndex(index: Int) {
        val map = mutableMapOf<String, Any>().apply {
            this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_SUCCESS
        }
        // The save runs before the emission, and any exception from it propagates to the caller
        // because nothing here catches it.
        YRDataMMKVHelper.saveHomeSelectedIndex(index)
        emit(map)
    }

    suspend fun FlowCollector<Map<String, Any>>.emitUpdateMessageStatus(type: Int, id: String) {
        val map = mutableMapOf<String, Any>()
        // firstOrNull turns an empty API Flow into null instead of throwing, and that null is
        // counted as a failure.
        val result = YRXHomeRepository.homeApi.updateMsgReadState(
            YRUpdateMsgStatusBody(type, id)
        ).firstOrNull()
        // For example, a body code of 1000 maps to 100, while 1001 or a null result maps to 102;
        // no error_msg is added on either path.
        map[YR_API_KEY_PARAM_RESULT_CODE] =
            if (result != null && result.code == YR_API_CODE_SUCCESS) YR_RESULT_CODE_SUCCESS else YR_RESULT_CODE_FAIL
        emit(map)
    }

    suspend fun FlowCollector<Map<String, Any>>.emitUpdateMessageStatusError(e: Throwable) {
        val map = mutableMapOf<String, Any>().apply {
            this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_FAIL
            this[YR_API_KEY_PARAM_ERROR_MSG] = e.toString()
        }
        emit(map)
    }

    // (from AssetsPanelViewEmitter.kt)
    suspend fun FlowCollector<Map<String, Any>>.emitAssetsPanelView(
        params: Map<String, Any?>?,
        panelViewResponse: YRMiddleServiceResponse<*>,
    ) {
        val response = mutableMapOf<String, Any>()
        response["result_code"] = 0
        // A null or empty params map yields a 102 with a fixed message without reading
        // panelViewResponse.
        if (null == params || params.isEmpty()) {
            response["result_code"] = 102
            response["error_msg"] = "request params is null"
            emit(response)
            return
        }
        if (panelViewResponse.code == 1000 && panelViewResponse.code == 1000
        ) {
            response["result_code"] = 100
            // responsed must be a non-null map, or the cast throws and getAssetsPanelViewFlow's
            // catch emits a 102. A missing or null data key stores Unit so the non-null map still
            // gets a value.
            response["result_data"] = (panelViewResponse.responsed as MutableMap<String, Any>)["data"] ?: Unit
        } else {
            response["result_code"] = 102
            response["error_msg"] = panelViewResponse.errorMsg.toString()
        }
        emit(response)
    }

    // (from AssetsPanelViewFailureEmitter.kt)
    suspend fun FlowCollector<Map<String, Any>>.emitAssetsPanelViewFailure(e: Throwable) {
        val response = mutableMapOf<String, Any>()
        response["result_code"] = 102
        response["error_msg"] = e.toString()
        emit(response)
    }

    // (from CollectNetworkDetector.kt)
    suspend fun FlowCollector<Map<String, Any>>.collectNetworkDetector() {

        // Each of the up to three rounds calls ping, which walks every address; with two addresses
        // at most six ping processes are started.
        val resultMap = mutableMapOf<String, Any>()
        resultMap["result_code"] = 0

        // Up to three ping attempts; the first success reports the network as reachable
        for (i in 0..2) {
            if (YRXHomeRepository.ping()) {
                resultMap["result_code"] = 100
                resultMap["result_data"] = true
                this.emit(resultMap)
                return
            } else {
                continue
            }
        }

        // Reached only after every round fails. The code stays 100 with result_data false; with
        // two addresses timing out at 10 s each on API 26 and later, this takes up to 60 s.
        resultMap["result_code"] = 100
        resultMap["result_data"] = false
        this.emit(resultMap)
    }

    // (from CollectOpenPanelView.kt)
    /**
     * Two checks must pass: the transport code 1000 and a result of 1000 (or true, as the page
     * opener answers) inside the parsed response body.
     */
    suspend fun FlowCollector<Map<String, Any>>.collectOpenPanelView(paramsMap: Map<String, Any>) {

        val resultMap = mutableMapOf<String, Any>()
        resultMap["result_code"] = 0

        // The router's errorMsg is reported only when the transport code is not 1000 or the body
        // is null; a body with a rejected result gets its own message below.
        val result = YRXHomeRepository.getPanelInfoFlow(paramsMap)
        if (result.code == 1000) {
            if (result.responsed != null) {
                // The body is turned into a string and parsed as JSON into a map, so that its
                // result field can be read by key.
                val dataStr = DataFormatUtil.parseString(result.responsed)
                val infoMap = JsonConvertUtil.convertData(dataStr, ResponseMapType())
                // The result is read as a Double and truncated, so 1000.0 passes as 1000; a
                // Boolean true passes through the second check instead.
                val resultCode = DataFormatUtil.parseParamAsDouble(infoMap, "result").toInt()
                if (resultCode == 1000 || infoMap?.get("result") == true) {
                    resultMap["result_code"] = 100
                    resultMap["result_data"] = true
                    this.emit(resultMap)
                    return
                }
                resultMap["result_code"] = 102
                // This message carries only the truncated result number, not the router's
                // errorMsg.
                resultMap["error_msg"] = "error code $resultCode"
                this.emit(resultMap)
            } else {
                resultMap["result_code"] = 102
                resultMap["error_msg"] = result.errorMsg.toString()
                this.emit(resultMap)
            }
        } else {
            resultMap["result_code"] = 102
            resultMap["error_msg"] = result.errorMsg.toString()
            this.emit(resultMap)
        }
    }

    // (from CollectPanelView.kt)
    suspend fun FlowCollector<Map<String, Any>>.collectPanelView(params: Map<String, Any>?) {

        val resultMap = mutableMapOf<String, Any>()
        resultMap["result_code"] = 0

        if (params == null || params.isEmpty()) {
            resultMap["result_code"] = 102
            resultMap["error_msg"] = "request params is null"
            this.emit(resultMap)
            return
        }

        // Same params check as getPanelView, but the request goes to main_operation, and on
        // success only the data field of responsed is returned, with Unit when it is absent.
        val result = YRXHomeRepository.getPanelInfoFlow(params)
        if (result.code == 1000 && result.code == 1000) {
            resultMap["result_code"] = 100
            resultMap["result_data"] = (result.responsed as MutableMap<String, Any>)["data"] ?: Unit
            this.emit(resultMap)
        } else {
            resultMap["result_code"] = 102
            resultMap["error_msg"] = result.errorMsg.toString()
            this.emit(resultMap)
        }
    }

    // (from DeviceListEmitter.kt)
    suspend fun FlowCollector<Map<String, Any>>.emitDeviceList(parameters: List<Map<String, Any>>) {
        val response = mutableMapOf<String, Any>()
        response["result_code"] = 0
        val deviceResponse = YRXHomeRepository.getDeviceListFromHomekit(parameters)
        if (deviceResponse.code == 1000) {
            // The untyped map is serialised to JSON and parsed back with DeviceListTypeToken into
            // a map from category to YRPlatformDevice lists; a non-map responsed throws here, and
            // that exception reaches getDeviceList's catch.
            val deviceListData =
                deviceResponse.responsed as Map<String, Any>
            val deviceListjson = JsonConvertUtil.convertToJson(deviceListData)
            val deviceListBean = JsonConvertUtil.convertData<Map<String, List<YRPlatformDevice>>>(
                deviceListjson,
                DeviceListTypeToken()
            )
            response["result_code"] = 100
            // If the conversion yields null, an empty map is returned with code 100 rather than a
            // failure.
            response["result_data"] = deviceListBean ?: mutableMapOf<String, Any>()
            emit(response)
        } else {
            response["result_code"] = 102
            response["error_msg"] = deviceResponse.errorMsg.toString()
            emit(response)
        }
    }

    // (from DeviceListFailureEmitter.kt)
    suspend fun FlowCollector<Map<String, Any>>.emitDeviceListFailure(e: Throwable) {
        // Has the same 102 shape as the inline catch blocks, keeping error_msg as the exception's
        // toString.
        val response = mutableMapOf<String, Any>()
        response["result_code"] = 102
        response["error_msg"] = e.toString()
        emit(response)
    }

    // (from HandleNetworkDetectorError.kt)
    suspend fun FlowCollector<Map<String, Any>>.handleNetworkDetectorError(e: Throwable) {

        // Emits the same 102 map with the exception text that the catch blocks in the builders
        // produce.
        val resultMap = mutableMapOf<String, Any>()
        resultMap["result_code"] = 102
        resultMap["error_msg"] = e.toString()
        this.emit(resultMap)
    }

    // (from HandleOpenPanelViewError.kt)
    suspend fun FlowCollector<Map<String, Any>>.handleOpenPanelViewError(e: Throwable) {

        val resultMap = mutableMapOf<String, Any>()
        resultMap["result_code"] = 102
        resultMap["error_msg"] = e.toString()
        this.emit(resultMap)
    }

    // (from HandlePanelViewError.kt)
    suspend fun FlowCollector<Map<String, Any>>.handlePanelViewError(e: Throwable) {

        val resultMap = mutableMapOf<String, Any>()
        resultMap["result_code"] = 102
        resultMap["error_msg"] = e.toString()
        this.emit(resultMap)
    }

    // (from HomeListEmitter.kt)
    suspend fun FlowCollector<Map<String, Any>>.emitHomeList() {
        val response = mutableMapOf<String, Any>()
        response["result_code"] = 0
        // The home-list route is sent an empty map, so there are no filters to pass.
        val familyResponse = YRXHomeRepository.getHomeListFromYRXTY()
        if (familyResponse.code == 1000) {
            response["result_code"] = 100
            // On code 1000, responsed must be non-null; !! throws otherwise, and the exception
            // reaches getHomeList's catch as a 102.
            response["result_data"] = familyResponse.responsed!!
            emit(response)
        } else {
            response["result_code"] = 102
            response["error_msg"] = familyResponse.errorMsg.toString()
            emit(response)
        }
    }

    // (from HomeListFailureEmitter.kt)
    suspend fun FlowCollector<Map<String, Any>>.emitHomeListFailure(e: Throwable) {
        // Builds the same map as the inline catch in getHomeList.
        val response = mutableMapOf<String, Any>()
        response["result_code"] = 102
        response["error_msg"] = e.toString()
        emit(response)
    }
}
