/*
 * Exposes a business service to the middle-service layer and routes each call by the function name
 * found in `protocol`. `init` configures `ApiManager` with a base URL and a debug flag.
 * `setparamters`, `getparamters` and `clearparamters` manage the environment map that `ApiManager`
 * holds, and setting also pushes the new parameters as JSON to the single registered listener and
 * to every listener added under `listenkey`. In `requestAsync` only, `network/get|post|put|delete`
 * build control headers, run the request in a `GlobalScope` coroutine and deliver each result or
 * error JSON through the caller's listener. `configurationInitialization` must run before
 * listeners can be added or notified, because `mullistener` stays null until then.
 */
package com.mivizo.business

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.business.apisdk.ApiManager
import com.mivizo.business.apisdk.client.observer.YRTimeObserverManager
import com.mivizo.business.apisdk.middleservice.YRBusinessUtil
import com.mivizo.business.apisdk.utils.ResponseModel
import com.mivizo.business.apisdk.utils.YRApiSdkUtil
import com.mivizo.business.apisdk.utils.transformAsResponseModelAsync
import com.mivizo.business.apisdk.utils.transformResponseContentAsync
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

/**
 * Single service class; shared state is limited to the two listener fields, while all request
 * state lives in `ApiManager`.
 */
class YRBusiness : YRMiddleService()  {
    /**
     * Stays null until `configurationInitialization` runs; every use goes through `?.`, so add,
     * remove and callBack calls made earlier are silently skipped.
     */
    private var mullistener: YRMultiplesListen? = null
    /**
     * The one key under which all parameter-change listeners are grouped; `listening` add/remove
     * and both `setparamters` branches must use the same key.
     */
    val listenkey = "listenparames"
    /**
     * A single slot rather than a list: a later `register` call replaces the earlier listener,
     * which then stops receiving parameter updates.
     */
    private var registerListener: YRMiddleServiceListener? = null
    /**
     * Calls super first, then creates a new `YRMultiplesListen`; calling this again drops every
     * listener that was already added.
     */
    override fun configurationInitialization() {
        super.configurationInitialization()
        mullistener = YRMultiplesListen()
    }

    /**
     * Registers this class under the service name `yrbusiness` with its class name and
     * description, then initialises the time observer with the application.
     */
    override fun registerSelf(application: Application) {
        // 先注册服务
        YRMiddleServiceManager.registerServiceClass(
            "yrbusiness",
            YRBusiness::class.java.name,
            "基础业务服务组件"
        )
        //apisdk
        YRTimeObserverManager.init(application)
    }

    /**
     * Synchronous entry point; it only handles the four configuration functions, so network
     * function names fall through to `errorNoFunctionResponse` here and must use `requestAsync`.
     */
    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?
    ): YRMiddleServiceResponse<*>  {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init", protocol)) {
            val baseUrlString = YRBusinessUtil.parseParamForBaseUrl(parameters)
            val checkNetworkDebug = YRBusinessUtil.parseParamForDebug(parameters)
            // An empty base URL leaves `ApiManager` unchanged, but the caller still gets an ok
            // response, so a bad `init` is not reported.
            if (baseUrlString.isNotEmpty()) {
                ApiManager.init(baseUrlString, checkNetworkDebug)
            }
            return okResponse(null)
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("setparamters", protocol)) {
            // Both listener kinds receive the same JSON of the raw parameters. `ApiManager` is
            // updated only afterwards, so if callbacks run synchronously, a listener that reads
            // `getparamters` inside its callback still sees the old map.
            registerListener?.onCall(
                okResponse(
                    JsonConvertUtil.convertToJson(parameters)
                )
            )
            mullistener?.callBack(
                listenkey,
                okResponse(
                    JsonConvertUtil.convertToJson(parameters)
                )
            )
            // The raw parameter map goes to `ApiManager` unchanged; how it merges with existing
            // entries is decided there.
            ApiManager.updateEnvMap(parameters)
            return okResponse(null)
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getparamters", protocol)) {
            // Returns the whole current environment map serialised to JSON, which reflects every
            // earlier `setparamters` call not yet cleared.
            return okResponse(JsonConvertUtil.convertToJson(ApiManager.envMap))
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("clearparamters", protocol)) {
            ApiManager.clearEnv()
            return okResponse(null)
        }
        // Reached for any function name that none of the checks above accepts.
        return errorNoFunctionResponse()
    }

    /**
     * Every branch answers only through `listener`; if it is null, side effects such as env
     * updates and network calls still happen but the result is dropped. Network branches return
     * before their response arrives.
     */
    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init", protocol)) {
            val baseUrlString = YRBusinessUtil.parseParamForBaseUrl(parameters)
            val checkNetworkDebug = YRBusinessUtil.parseParamForDebug(parameters)
            if (baseUrlString.isNotEmpty()) {
                ApiManager.init(baseUrlString, checkNetworkDebug)
            }
            // Sends an ok response even when the base URL was empty and `init` was skipped,
            // matching the synchronous path.
            listener?.onCall(okResponse(null))
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("setparamters", protocol)) {
            // The notification order here is the reverse of the synchronous path: multi-listeners
            // first, then the registered listener.
            mullistener?.callBack(
                listenkey,
                okResponse(
                    JsonConvertUtil.convertToJson(parameters)
                )
            )
            registerListener?.onCall(
                okResponse(
                    JsonConvertUtil.convertToJson(parameters)
                )
            )
            ApiManager.updateEnvMap(parameters)
            listener?.onCall(okResponse(null))

        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getparamters", protocol)) {
            // Same JSON snapshot of the environment map as the synchronous `getparamters`.
            listener?.onCall(okResponse(JsonConvertUtil.convertToJson(ApiManager.envMap)))
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("clearparamters", protocol)) {
            ApiManager.clearEnv()
            listener?.onCall(okResponse(null))
        }
        else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("network/get", protocol)) {
            // A null or empty URL is rejected before any coroutine is launched, with an empty
            // error message.
            val requestUrl = YRBusinessUtil.parseParamForUrl(parameters)
            if (requestUrl.isNullOrEmpty()) {
                listener?.onCall(errorParametersResponse(""))
            } else {
                // This outer try only guards the `launch` call itself; exceptions thrown inside
                // the coroutine body are handled by the inner try.
                try {
                    GlobalScope.launch {
                        // Parsing happens inside the coroutine, which `GlobalScope.launch` runs on
                        // `Dispatchers.Default` by default, so the listener is called on a
                        // background thread.
                        val baseUrlName = YRBusinessUtil.parseParamForHostTag(parameters)
                        val apiSignType = YRBusinessUtil.parseParamForSignType(parameters)
                        val timeout = YRBusinessUtil.parseParamForTimeout(parameters)
                        val realTimeout: Int
                        // A timeout of 0 is replaced by 10. For example, 0 gives the header
                        // `timeout: 10` and 30 gives `timeout: 30`; any other value, including a
                        // negative one, is passed through unchanged.
                        if (timeout == 0){
                            realTimeout = 10
                        }
                        else {
                            realTimeout = timeout
                        }
                        // The caller's headers are copied first, so the three control headers
                        // written next overwrite any caller header with the same name;
                        // `LinkedHashMap` keeps insertion order.
                        val realHeaders = LinkedHashMap<String,String>()
                        realHeaders.putAll(YRBusinessUtil.parseParamForHeaders(parameters) ?: emptyMap())
                        realHeaders.put("BaseUrlName", YRApiSdkUtil.createApiBaseUrlName(baseUrlName, requestUrl))
                        realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                        realHeaders.put("timeout", "$realTimeout")
                        // A version equal to `v2`, ignoring case (so `V2` counts), selects the
                        // response-model transform; any other value uses the content transform.
                        val requestVersion = YRBusinessUtil.parseParamForRequestVersion(parameters)
                        try {
                            if (requestVersion.equals("v2", true)) {
                                // Only the v2 path checks for a full URL. Non-v2 requests keep
                                // `BaseUrlName` even when the URL is absolute.
                                if (YRApiSdkUtil.checkIsFullUrl(requestUrl!!)) {
                                    // 如果是绝对的地址，过滤以下头部
                                    realHeaders.remove("BaseUrlName")
                                    realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                                }
                                // Failures in the flow are turned into error JSON and emitted, so
                                // `collect` sees either the transformed result or that JSON. The
                                // listener gets an ok response in both cases, and only the `-100`
                                // code in the payload marks an error.
                                ApiManager.apiRequestService.requestGet(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    paramMap = YRBusinessUtil.parseParamForParamsGet(parameters) ?: emptyMap(),
                                ).transformAsResponseModelAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            } else {
                                // The same request, but the result goes through
                                // `transformResponseContentAsync`, so the listener's payload has a
                                // different shape from the v2 branch.
                                ApiManager.apiRequestService.requestGet(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    paramMap = YRBusinessUtil.parseParamForParamsGet(parameters) ?: emptyMap(),
                                ).transformResponseContentAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            }
                        }
                        catch (e: Exception) {
                            // Exceptions thrown while building or starting the request are
                            // reported like flow errors: an ok response wrapping error JSON.
                            listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                        }
                    }
                } catch (e: Exception) {
                    // Catches only failures of `launch` itself; the listener gets the same error
                    // JSON shape as inside the coroutine.
                    listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                }
            }
        }
        else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("network/post", protocol)) {
            // POST uses the same URL check and header rules as GET, but its body comes from
            // `parseParamForParams`, not the GET query parser.
            val requestUrl = YRBusinessUtil.parseParamForUrl(parameters)
            if (requestUrl.isNullOrEmpty()) {
                listener?.onCall(errorParametersResponse(""))
            } else {
                try {
                    GlobalScope.launch {
                        val baseUrlName = YRBusinessUtil.parseParamForHostTag(parameters)
                        val apiSignType = YRBusinessUtil.parseParamForSignType(parameters)
                        val timeout = YRBusinessUtil.parseParamForTimeout(parameters)
                        val realTimeout: Int
                        if (timeout == 0){
                            realTimeout = 10
                        }
                        else {
                            realTimeout = timeout
                        }
                        // As in GET, caller headers are copied first and the control headers
                        // override any of the same name.
                        val realHeaders = LinkedHashMap<String,String>()
                        realHeaders.putAll(YRBusinessUtil.parseParamForHeaders(parameters) ?: emptyMap())
                        realHeaders.put("BaseUrlName", YRApiSdkUtil.createApiBaseUrlName(baseUrlName, requestUrl))
                        realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                        realHeaders.put("timeout", "$realTimeout")

                        val requestVersion = YRBusinessUtil.parseParamForRequestVersion(parameters)
                        try {
                            if (requestVersion.equals("v2", true)) {
                                if (YRApiSdkUtil.checkIsFullUrl(requestUrl!!)) {
                                    // 如果是绝对的地址，过滤以下头部
                                    realHeaders.remove("BaseUrlName")
                                    realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                                }
                                // The body is built by `createRequestBody` from the parsed params,
                                // falling back to an empty map when parsing yields null.
                                ApiManager.apiRequestService.requestPost(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    body = YRApiSdkUtil.createRequestBody(YRBusinessUtil.parseParamForParams(parameters) ?: emptyMap())
                                ).transformAsResponseModelAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            } else {
                                // The non-v2 POST differs from the v2 one only in the response
                                // transform.
                                ApiManager.apiRequestService.requestPost(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    body = YRApiSdkUtil.createRequestBody(YRBusinessUtil.parseParamForParams(parameters) ?: emptyMap())
                                ).transformResponseContentAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            }
                        }
                        catch (e: Exception) {
                            listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                        }
                    }
                } catch (e: Exception) {
                    listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                }
            }
        }
        else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("network/put", protocol)) {
            // PUT repeats the POST flow exactly, including the body construction, and calls
            // `requestPut`.
            val requestUrl = YRBusinessUtil.parseParamForUrl(parameters)
            if (requestUrl.isNullOrEmpty()) {
                listener?.onCall(errorParametersResponse(""))
            } else {
                try {
                    GlobalScope.launch {
                        val baseUrlName: String = YRBusinessUtil.parseParamForHostTag(parameters)
                        val apiSignType = YRBusinessUtil.parseParamForSignType(parameters)
                        val timeout = YRBusinessUtil.parseParamForTimeout(parameters)
                        val realTimeout: Int
                        if (timeout == 0){
                            realTimeout = 10
                        }
                        else {
                            realTimeout = timeout
                        }
                        val realHeaders = LinkedHashMap<String,String>()
                        realHeaders.putAll(YRBusinessUtil.parseParamForHeaders(parameters) ?: emptyMap())
                        // The host tag and the URL together decide this header, and the v2
                        // full-URL branch may remove it again.
                        realHeaders.put("BaseUrlName", YRApiSdkUtil.createApiBaseUrlName(baseUrlName, requestUrl))
                        realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                        realHeaders.put("timeout", "$realTimeout")

                        val requestVersion = YRBusinessUtil.parseParamForRequestVersion(parameters)
                        try {
                            if (requestVersion.equals("v2", true)) {
                                if (YRApiSdkUtil.checkIsFullUrl(requestUrl!!)) {
                                    // 如果是绝对的地址，过滤以下头部
                                    realHeaders.remove("BaseUrlName")
                                    realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                                }
                                // Errors in this flow are delivered the same way as for GET and
                                // POST: an ok response carrying error JSON.
                                ApiManager.apiRequestService.requestPut(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    body = YRApiSdkUtil.createRequestBody(YRBusinessUtil.parseParamForParams(parameters) ?: emptyMap())
                                ).transformAsResponseModelAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            } else {
                                ApiManager.apiRequestService.requestPut(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    body = YRApiSdkUtil.createRequestBody(YRBusinessUtil.parseParamForParams(parameters) ?: emptyMap())
                                ).transformResponseContentAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            }
                        }
                        catch (e: Exception) {
                            listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                        }
                    }
                } catch (e: Exception) {
                    listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                }
            }
        }
        else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("network/delete", protocol)) {
            // DELETE also sends a JSON body built from the parsed params rather than query
            // parameters.
            val requestUrl = YRBusinessUtil.parseParamForUrl(parameters)
            if (requestUrl.isNullOrEmpty()) {
                listener?.onCall(errorParametersResponse(""))
            } else {
                try {
                    GlobalScope.launch {
                        val baseUrlName: String = YRBusinessUtil.parseParamForHostTag(parameters)
                        val apiSignType = YRBusinessUtil.parseParamForSignType(parameters)
                        val timeout = YRBusinessUtil.parseParamForTimeout(parameters)

                        val realTimeout: Int
                        if (timeout == 0){
                            realTimeout = 10
                        }
                        else {
                            realTimeout = timeout
                        }
                        val realHeaders = LinkedHashMap<String,String>()
                        realHeaders.putAll(YRBusinessUtil.parseParamForHeaders(parameters) ?: emptyMap())
                        realHeaders.put("BaseUrlName", YRApiSdkUtil.createApiBaseUrlName(baseUrlName, requestUrl))
                        realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                        // The header value is the decimal string of the resolved timeout, for
                        // example `10` when the caller passed 0.
                        realHeaders.put("timeout", "$realTimeout")

                        val requestVersion = YRBusinessUtil.parseParamForRequestVersion(parameters)
                        try {
                            if (requestVersion.equals("v2", true)) {
                                if (YRApiSdkUtil.checkIsFullUrl(requestUrl!!)) {
                                    // 如果是绝对的地址，过滤以下头部
                                    realHeaders.remove("BaseUrlName")
                                    realHeaders.put("ApiSignType", YRApiSdkUtil.createApiSignType(apiSignType, requestUrl))
                                }
                                // Same v2 path as the other methods: full URLs lose `BaseUrlName`
                                // before the request is sent.
                                ApiManager.apiRequestService.requestDelete(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    body = YRApiSdkUtil.createRequestBody(YRBusinessUtil.parseParamForParams(parameters) ?: emptyMap())
                                ).transformAsResponseModelAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            } else {
                                // Non-v2 DELETE uses the content transform, like the other non-v2
                                // branches.
                                ApiManager.apiRequestService.requestDelete(
                                    url = requestUrl,
                                    headers = realHeaders,
                                    body = YRApiSdkUtil.createRequestBody(YRBusinessUtil.parseParamForParams(parameters) ?: emptyMap())
                                ).transformResponseContentAsync()
                                    .catch { e: Throwable ->
                                        this.emit(convertExceptionResponse(requestUrl, e))
                                    }.collect {
                                        listener?.onCall(okResponse( it))
                                    }
                            }
                        }
                        catch (e: Exception) {
                            listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                        }
                    }
                } catch (e: Exception) {
                    listener?.onCall(okResponse( convertExceptionResponse(requestUrl, e)))
                }
            }
        }
        else {
            // Unknown function names are reported through the listener, since there is no return
            // value.
            listener?.onCall(errorNoFunctionResponse())
        }
    }

    /**
     * Adds or removes lifecycle-bound parameter listeners, or sets the single registered listener.
     */
    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // Both a listener and a lifecycle are required for every function, including `register`,
        // which does not use the lifecycle; a missing one makes the call return silently.
        if (null == listener || null == lifeCycle) {
            return
        }
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("listenparames/add", protocol)) {
            // Binds the listener to `lifeCycle` under `listenkey`; it is called on each
            // `setparamters` until it is removed.
            mullistener?.addListen(listenkey, lifeCycle, listener)
        }
        else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable("listenparames/remove", protocol)) {
            // Removal is keyed only by the lifecycle, so the listener passed in is ignored here,
            // although it still must be non-null.
            mullistener?.removeListen(listenkey, lifeCycle)
        }
        else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("register", protocol)) {
            // Overwrites any previously registered listener and is never cleared by this class.
            registerListener = listener
        } else {
            // Unknown function names get an error through the listener that was passed in.
            listener.onCall(errorNoFunctionResponse())
        }
    }

    /****************************** private **********************************/

    private fun convertExceptionResponse(requestUrl: String?, e: Throwable): String {
        // Serialises the error model; a null JSON result becomes an empty string, so callers
        // always get a non-null string.
        return JsonConvertUtil.convertToJson(convertExceptionResponseModel(requestUrl, e)).orEmpty()
    }

    private fun convertExceptionResponseModel(requestUrl: String?, e: Throwable): ResponseModel {
        // Builds a fixed `-100` code with a message derived from the exception message and no
        // data, and logs it together with the request URL before returning it.
        val result = ResponseModel(-100, YRApiSdkUtil.convertResponseModelMsg(e.message), null)
        YRLog.log(TAG, "requestUrl = $requestUrl, response = $result ")
        return result
    }
}
