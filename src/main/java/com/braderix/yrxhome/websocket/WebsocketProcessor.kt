/*
 * Drives the websocket session through the middle-service router: connecting, refreshing auth
 * headers, and subscribing to connection-state and incoming-message events. Every request carries
 * the SDK access key as its identifier. connectWebSocket either connects at once or first asks the
 * business network route for a base URL, stores its ws entry, and then connects. Incoming messages
 * are parsed from JSON and handed to WebSocketReceiveMsgManager, which passes them to every
 * registered callback. Callers get booleans where router code 1000 means success, or the raw
 * responses for listener registrations.
 */
package com.braderix.yrxhome.websocket

import androidx.lifecycle.LifecycleOwner
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.YRCXSDK
import com.braderix.manager.YRCXSDKConfigure
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.helper.YRXHomeHelper

class WebsocketProcessor {
    /**
     * Every branch in the response handlers below ends in exactly one callback call, so the caller
     * learns the outcome whether the lookup, the parsing or the connect fails.
     */
    fun connectWebSocket(apiToken: String, phoneCode: String, callback: (Boolean) -> Unit) {
        val requestAsyncDataMap = mutableMapOf<String, Any>()
        val helper = YRXHomeHelper.instance
            // Set before the branch, so both the direct path and the lookup path send the same
            // identifier.
            requestAsyncDataMap["identifier"] = helper.getSdkAccessKey()
        // Connect directly when a websocket URL is already saved, otherwise fetch it first
        if (helper.getSdkPlatformId().isNotEmpty()) {
                requestAsyncDataMap["url"] = helper.getSdkPlatformId()
                // These connect settings are repeated in the post-lookup branch below, so a change
                // here must be made there too.
                requestAsyncDataMap["timeout"] = 8
                requestAsyncDataMap["header"] = mapOf<String, Any>(
                    "api_token" to apiToken,
                    "phone_code" to phoneCode
                )
                requestAsyncDataMap["isSupportHttp"] = true
                requestAsyncDataMap["pingInterval"] = 8

                // The header entry is filtered out so api_token and phone_code stay out of the
                // debug log.
                XLogHelper.logDebug(
                    javaClass.name,
                    "-->> connectWebSocket params ${requestAsyncDataMap.filterKeys { it != "header" }}"
                )
                YRMiddleServiceManager.requestAsync(
                    "yrcx://yrwebsocket/connect",
                    requestAsyncDataMap
                ) { response ->
                    XLogHelper.logError(
                        javaClass.name,
                        "-->> connectWebSocket yrWebSocket connect response$response"
                    )
                    callback(response.code == 1000)
                }
            } else {
                // A stored SDK region wins; only when it is empty is the country derived from the
                // application.
                val country = if (helper.getSdkRegion().isEmpty()) {
                    CountryUtil.getCountryCode(YRXHomeManager.application)
                } else {
                    helper.getSdkRegion()
                }
                val getBaseUrlDataMap = mutableMapOf<String, Any>()
                // The account field carries getSdkAppSecret(), and the country is the value chosen
                // above.
                getBaseUrlDataMap["requestParam"] = mapOf(
                    "account" to helper.getSdkAppSecret(),
                    "country" to country
                )
                // The generic network route is told which API version and path to call.
                getBaseUrlDataMap["version"] = "v2"
                getBaseUrlDataMap["path"] = "account/get-baseurl"

                XLogHelper.logDebug(
                    javaClass.name,
                    "-->> connectWebSocket account/get-baseurl params $requestAsyncDataMap"
                )
                YRMiddleServiceManager.requestAsync(
                    "yrcx://yrbusiness/network/get",
                    getBaseUrlDataMap
                ) { resp ->
                    XLogHelper.logError(
                        TAG,
                        "-->> connectWebSocket account/get-baseurl response=$resp"
                    )
                    // On a failed lookup or empty payload the callback reports false.
                    if (resp.code != 1000 || resp.responsed == null) {
                        callback(false)
                        return@requestAsync
                    }
                    try {
                        // Gson decodes JSON numbers inside an untyped map as Double, which is why
                        // the codes below are read as doubles and truncated.
                        val result = JsonConvertUtil.convertData(resp.responsed.toString(),ConnectWebSocketResponseType())
                        // For example, a payload with httpCode 200 yields 200.0, which toInt turns
                        // into 200; a payload with 404 makes the callback report false.
                        val httpCode = DataFormatUtil.parseParamAsDouble(result,"httpCode").toInt()
                        if (httpCode == 200) {
                            val dataMap = DataFormatUtil.parseParamAsMap(result,"data")
                            val dataCode = DataFormatUtil.parseDouble(dataMap["code"]).toInt()
                            // Both the outer httpCode 200 and the inner data code 1000 must hold;
                            // otherwise the callback reports false.
                            if (dataCode == 1000) {
                                // The socket address is read from the nested data.data.ws entry.
                                val respData =  DataFormatUtil.parseParamAsMap(dataMap, "data")
                                val wsUrl = DataFormatUtil.parseParamAsString(respData,"ws")
                                // Stored globally before connecting, so later reads of the SDK
                                // configuration see the fetched address.
                                YRCXSDKConfigure.websocketUrl = wsUrl
                                val helper = YRXHomeHelper.instance
                                XLogHelper.logError(
                                    TAG,
                                    "-->>connectWebSocket save wsUrl = ${helper.getSdkPlatformId()}"
                                )
                                // The URL is read back through getSdkPlatformId() after the save,
                                // not taken from wsUrl directly.
                                requestAsyncDataMap["url"] = helper.getSdkPlatformId()
                                requestAsyncDataMap["timeout"] = 8
                                requestAsyncDataMap["header"] = mapOf<String, Any>(
                                    "api_token" to apiToken,
                                    "phone_code" to phoneCode
                                )
                                requestAsyncDataMap["isSupportHttp"] = true
                                requestAsyncDataMap["pingInterval"] = 8
                                // The callback reflects this connect result, not the lookup that
                                // preceded it.
                                YRMiddleServiceManager.requestAsync(
                                    "yrcx://yrwebsocket/connect",
                                    requestAsyncDataMap
                                ) { resp ->
                                    XLogHelper.logError(
                                        TAG,
                                        "-->> connectWebSocket yrWebSocket connect response$resp"
                                    )
                                    callback(resp.code == 1000)
                                }
                            } else {
                                callback(false)
                            }
                        } else {
                            callback(false)
                        }
                    } catch (e: Exception) {
                        // Parse errors are logged and the callback reports false.
                        YRLog.logError(TAG, "exception=$e")
                        callback(false)
                    }
                }
            }

    }

    /**
     * Pushes new auth headers to an existing socket, which is selected by the access-key
     * identifier. The headers sit under data.headers, unlike the top-level header key that connect
     * uses.
     */
    fun updateConfigure(apiToken: String, phoneCode: String, callback: (Boolean) -> Unit) {
        val dataMap = mutableMapOf<String, Any>()
        val headerMap = mutableMapOf<String, Any>()
        headerMap["api_token"] = apiToken
        headerMap["phone_code"] = phoneCode
        dataMap["identifier"] = YRXHomeHelper.instance.getSdkAccessKey()
        dataMap["data"] = mapOf<String, Any>("headers" to headerMap)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebsocket/update_configure",
            dataMap
        ) { response ->
            YRLog.logError(
                TAG,
                "-->> webSocket update_configure response $response"
            )
            callback(response.code == 1000)
        }
    }

    /**
     * Subscribes to connection-state changes with the lifecycle owner passed to the router. A null
     * listener still registers, but its responses are dropped.
     */
    fun addConnectStateListener(
        lifecycle: LifecycleOwner,
        listener: YRMiddleServiceListener?
    ) {
        YRLog.logError(
            TAG,
            "identifier= ${YRXHomeHelper.instance.getSdkAccessKey()}"
        )
        val dataMap = mutableMapOf<String, Any>()
        dataMap["identifier"] = YRXHomeHelper.instance.getSdkAccessKey()
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/connectstate/add",
            lifecycle,
            dataMap
        ) { response: YRMiddleServiceResponse<*>? ->
            YRLog.logInfo(
                TAG,
                "-->> webSocket connectState add response $response"
            )
            listener?.onCall(response)
        }
    }

    /**
     * Sends the removal as its own listening call. The listener receives that call's responses,
     * not state events.
     */
    fun removeConnectStateListener(
        lifecycle: LifecycleOwner,
        listener: YRMiddleServiceListener?
    ) {
        YRLog.logError(
            TAG,
            "identifier= ${YRXHomeHelper.instance.getSdkAccessKey()}"
        )
        val dataMap = mutableMapOf<String, Any>()
        dataMap["identifier"] = YRXHomeHelper.instance.getSdkAccessKey()
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/connectstate/remove",
            lifecycle,
            dataMap
        ) { response: YRMiddleServiceResponse<*>? ->
            YRLog.logInfo(
                TAG,
                "-->> webSocket connectState add response $response"
            )
            listener?.onCall(response)
        }
    }

    /**
     * The raw response goes to the listener first. Only afterwards is a successful map payload
     * parsed and dispatched to the manager's callbacks.
     */
    fun websocketReceiveMsgAdd(
        lifecycle: LifecycleOwner,
        listener: YRMiddleServiceListener?
    ) {
        val dataMap = mutableMapOf<String, Any>()
        dataMap["identifier"] = YRXHomeHelper.instance.getSdkAccessKey()
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/receivemsg/add",
            lifecycle,
            dataMap
        ) { response: YRMiddleServiceResponse<*>? ->
            listener?.onCall(response)
            response?.let {
                // Responses with another code or a non-map payload reach only the listener, never
                // the manager.
                if (it.code == 1000 && it.responsed is Map<*, *>) {
                    // The data entry is turned into a string and parsed as JSON, so it must arrive
                    // as JSON text or as an object whose toString is JSON.
                    val data = JsonConvertUtil.convertData(
                        it.responsed["data"].toString(),
                        WebsocketReceiveMsgAddDataMapType()
                    )
                    WebSocketReceiveMsgManager.instance.dispatch(data)
                }
            }
        }
    }

    /**
     * Mirrors websocketReceiveMsgAdd for removal. Its responses go only to the listener.
     */
    fun removeReceiveMsgListener(
        lifecycle: LifecycleOwner,
        listener: YRMiddleServiceListener?
    ) {
        val dataMap = mutableMapOf<String, Any>()
        dataMap["identifier"] = YRXHomeHelper.instance.getSdkAccessKey()
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/receivemsg/remove",
            lifecycle,
            dataMap
        ) { response: YRMiddleServiceResponse<*>? ->
            YRLog.logInfo(
                TAG,
                "-->> webSocket receiveMsg remove response $response"
            )
            listener?.onCall(response)
        }
    }

    companion object {
        val instance = WebsocketProcessor()
        /**
         * Declared after instance so that instance is already set when this line runs; swapping
         * the two would make this a null dereference.
         */
        val TAG: String = instance.javaClass.simpleName
    }
}
