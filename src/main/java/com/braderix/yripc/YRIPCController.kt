/*
 * Keeps listeners grouped by a function name read from a protocol map, and pushes data lists to
 * the listeners of the function name set by the latest successful registration. Register and
 * unregister check the function name, key and listener. They then update the shared
 * YRMultiplesListen and report success or a parameter error through the optional "scCallBack_"
 * listener in the parameters map, on the main thread. notifyListeners reads currentFunctionName,
 * which only registerListener sets. Before any successful registration it therefore targets the
 * empty name.
 */
package com.braderix.yripc

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread

internal object YRIPCController {

    private val multiplesListen = YRMultiplesListen()

    private var currentFunctionName = ""   //当前功能名

    /**
     * 通用自定义功能监听
     * 注册监听
     */
    fun registerListener(
        protocol: Map<String, Any?>?,
        parameters: Map<String, Any?>?,
        listenerKey: Any?,
        listener: YRMiddleServiceListener?
    ) {
        val functionName = parseFunctionName(protocol)
        if (functionName.isEmpty() || listenerKey == null || listener == null) {
            val response = YRMiddleService.errorParametersResponse("")
            invokeListenResponseScCallback(parameters, response)
            return
        }
        // Each successful registration overwrites this, so registering under a second name moves
        // later notifyListeners calls to that name. Unregistering leaves it unchanged.
        currentFunctionName = functionName
        multiplesListen.addListen(functionName, listenerKey, listener)
        val response = YRMiddleService.okResponse(true)
        invokeListenResponseScCallback(parameters, response)
    }

    /**
     * 通用自定义功能监听
     * 注销监听
     */
    fun unregisterListener(
        protocol: Map<String, Any?>?,
        parameters: Map<String, Any?>?,
        listenerKey: Any?,
        listener: YRMiddleServiceListener?
    ) {
        val functionName = parseFunctionName(protocol)
        if (functionName.isEmpty() || listenerKey == null || listener == null) {
            val response = YRMiddleService.errorParametersResponse("")
            invokeListenResponseScCallback(parameters, response)
            return
        }
        // Removal goes by function name and key only. The listener is only checked for null above.
        multiplesListen.removeListen(functionName, listenerKey)
        val response = YRMiddleService.okResponse(true)
        invokeListenResponseScCallback(parameters, response)
    }

    /**
     * 数据回调
     */
    fun invokeListenResponseScCallback(
        parameters: Map<String, Any?>?,
        response: YRMiddleServiceResponse<Any?>
    ) {
        mainThread {
            // When the parameters map is null, or the entry is missing or not a
            // YRMiddleServiceListener, the response is dropped with no error.
            val cb = parameters?.get("scCallBack_")
            if (cb is YRMiddleServiceListener) {
                cb.onCall(response)
            }
        }
    }

    /**
     * 通知回调
     */
    fun notifyListeners(data: List<Any?>) {
        val response = YRMiddleService.okResponse(data)
        multiplesListen.callBack(currentFunctionName, response)
    }


    /**
     * Both register and unregister treat an empty result here as a missing function name and
     * answer with a parameter error.
     */
    fun parseFunctionName(params: Map<String, Any?>?): String =
        DataFormatUtil.parseParamAsString(params, "YRMiddleServiceFunctionName")

}
