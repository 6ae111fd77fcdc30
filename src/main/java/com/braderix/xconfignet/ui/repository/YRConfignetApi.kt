/*
 * Fetches the gateway device list with a parameterless GET to "device/level-list" and hands back
 * the response code and data list.
 */
package com.braderix.xconfignet.ui.repository

import com.braderix.yrapputil.web.WebApi

object YRConfignetApi {
    const val METHOD_GET_GATEWAY_DEVICE_LIST = "device/level-list"

    /**
     * @param callback 回调返回的 code 与设备列表
     */
    fun listGatewayDevice(callback: ((code: Int, infos: List<*>?) -> Unit)?) {
        // The request is still sent when callback is null; the parsed reply is then dropped.
        WebApi.requestWebGet(METHOD_GET_GATEWAY_DEVICE_LIST, emptyMap<String, Any>()) { response ->
            val rt = WebApi.getResponseDataMap(response)
            val code = WebApi.getCode(rt)

            val infos = WebApi.getData(rt) as List<*>?
            callback?.invoke(code, infos)
        }
    }
}
