package com.braderix.yrxhome.ui.repository

import android.os.Build
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.business.apisdk.ApiManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

object YRXHomeRepository {

    private val homeApi = ApiManager.getService(YRHomeApiInterface::class.java)

    /**
     * Bridges the callback API into a suspend call; the callback must fire exactly once, since a
     * second resume throws and no callback leaves the caller suspended forever.
     */
    private suspend fun getDeviceListFromHomekit(parameters: List<Map<String, Any>>): YRMiddleServiceResponse<Any> =
        suspendCoroutine { cont ->
            val param = mutableMapOf<String, Any>().apply {
                // An empty list sends an empty map, so no "category" key reaches the service at
                // all.
                if (parameters.isNotEmpty()) {
                    this["category"] = parameters
                }
            }

            YRMiddleServiceManager.requestAsync(
                "yrcx://yrsmarthomekit/getdevicelist",
                param
            ) { cont.resume(it) }
        }

    private suspend fun getDeviceListFromYRIPC(): YRMiddleServiceResponse<Any> =
        suspendCoroutine { cont ->

            val moduleName = "ipc"

            val param = mutableMapOf<String, Any>().apply {

                val moduleParam = mutableMapOf<String, Any>()
                // Asks the ipc module not to issue an HTTP request for this listing.
                moduleParam["isRequestHttp"] = false

                val category = mutableListOf<Map<String, Any>>()
                category.add(
                    mutableMapOf<String, Any>().apply {
                        put("category", moduleName)
                        put("param", moduleParam)
                    }
                )

                // Always true here because one entry was just added; kept in the same shape as the
                // homekit request.
                if (category.isNotEmpty()) {
                    this["category"] = category
                }
            }

            YRMiddleServiceManager.requestAsync(
                "yrcx://yrsmarthomekit/getdevicelist",
                param
            ) { cont.resume(it) }
        }

    private suspend fun getHomeListFromYRXTY(): YRMiddleServiceResponse<Any> =
        suspendCoroutine { cont ->
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrxtuya/gethomelist",
                mutableMapOf<String, Any>()
            ) { cont.resume(it) }
        }

    // 获取模块panel信息
    private suspend fun getPanelInfo(params: Map<String, Any>): YRMiddleServiceResponse<Any> =
        suspendCoroutine { cont ->
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrmainapp/getpanelinfo",
                params
            ) { cont.resume(it) }
        }

    private suspend fun getPanelInfoFlow(params: Map<String, Any>): YRMiddleServiceResponse<Any> =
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
        // Tries each address in order and stops at the first exit code 0; IO or interrupt errors
        // end the loop and yield false.
        var process: Process? = null
        val targetAddresses = listOf("8.8.8.8", "8.8.4.4")
        try {
            for (targetAddress in targetAddresses) {
                process = Runtime.getRuntime()
                    .exec("ping -c 1 $targetAddress")
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26+ the wait is capped at 10 s, but exitValue() throws
                    // IllegalThreadStateException if the process is still running, and that
                    // exception is not caught here; it escapes to the caller's flow catch.
                    process.waitFor(10_000, TimeUnit.MILLISECONDS)
                    process.exitValue()
                } else {
                    // Below API 26 there is no timed wait, so an unanswered ping blocks this call
                    // until the process exits.
                    process.waitFor()
                }

                if (result == 0) {
                    return true
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            // Only the last started process is destroyed; an earlier one that failed was already
            // reassigned, after waitFor returned for it.
            process?.destroy()
        }
        return false
    }

    /**
     * Emits one map: result_code 100 with the "banner" value on server code 1000 with data,
     * otherwise 102 with error_msg. Errors thrown upstream are also mapped to 102 by catch, so
     * collectors never see an exception.
     */
    fun chargeBeePromotionCheck(language: String): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        // Overwritten on every path below, so 0 never reaches a collector.
        result["result_code"] = 0
        // Takes only the first emission of the API flow; a null response falls to the 102 branch.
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
            // With a null response this stores the string "null".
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
        callback: (result: YRMiddleServiceResponse<Any>) -> Unit
    ) {
        // Unlike the Flow methods, this passes params through even when null and gives the raw
        // response to callback after logging.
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
        callback: (result: YRMiddleServiceResponse<Any>) -> Unit
    ) {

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
     * Does no request; it wraps an already obtained response as result_data with code 100.
     */
    fun getAssetsPanelViewFlow(
        params: Map<String, Any>?,
        panelViewResponse: YRMiddleServiceResponse<Any>
    ): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["result_data"] = panelViewResponse
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Result codes used throughout: 100 success with result_data, 102 failure with error_msg taken
     * from the thrown exception. A failed middle-service response still counts as 100 here, since
     * only exceptions reach catch.
     */
    fun getDeviceList(parameters: List<Map<String, Any>>): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["result_data"] = getDeviceListFromHomekit(parameters)
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    fun getHomeList(): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["result_data"] = getHomeListFromYRXTY()
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Null params become an empty map because getPanelInfo needs a non-null map; the same request
     * as getPanelView.
     */
    fun getPanelDownloadView(params: Map<String, Any>?): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["result_data"] = getPanelInfo(params ?: mutableMapOf())
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    fun getPanelView(params: Map<String, Any>?): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["result_data"] = getPanelInfo(params ?: mutableMapOf())
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    fun openPanelView(paramsMap: Map<String, Any>): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        // Despite the name, getPanelInfoFlow calls main_operation, not getpanelinfo.
        result["result_data"] = getPanelInfoFlow(paramsMap)
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    fun startNetworkDetector(): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        // result_data is a Boolean reachability flag, not a response object.
        result["result_data"] = ping()
        emit(result)
    }.catch { e ->
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 102
        result["error_msg"] = e.toString()
        emit(result)
    }

    /**
     * Only reports 100; nothing is stopped here.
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
     * Echoes id and type back without contacting any service.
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
     * These four flows have no catch, but they only build and emit a map.
     */
    fun getHomeSelectedIndex(): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        emit(result)
    }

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

    fun updateHomeSelectedIndex(index: Int): Flow<Map<String, Any>> = flow {
        val result = mutableMapOf<String, Any>()
        result["result_code"] = 100
        result["index"] = index
        emit(result)
    }

}
