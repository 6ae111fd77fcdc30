/*
 * Wraps the callback-based WebApi helpers in RxJava 1 observables that emit one parsed
 * BaseResponse. createObservable turns a block that starts a request into a Single. invokeBlock
 * runs that block and, when the reply code is 1000, unwraps the JSON body's "data" map into a code
 * and an optional typed payload. Each request* method picks one WebApi helper and casts the result
 * to the caller's generic type. The request starts only on subscription, and each new subscription
 * sends it again.
 */
package com.dorbevo.sdk.api

import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.api.network.base.bean.BaseResponse
import rx.Observable
import rx.Single
import rx.SingleSubscriber

object WebApiRxHelper {
    /**
     * Starts the request through block and completes the subscriber exactly once per reply:
     * onSuccess with a filled BaseResponse, or onError.
     */
    private fun invokeBlock(
        block: (callback: (response: YRMiddleServiceResponse<Any>) -> Unit) -> Unit,
        classT: Class<*>?,
        jsonBlock: ((jsonString: String) -> Any?)?,
        callback: SingleSubscriber<in BaseResponse<Any?>>,
    ) {
        block { response ->
            val baseResponse = BaseResponse<Any?>()
            // The code starts at 0 and is replaced below by the body's own code on the 1000 path.
            baseResponse.code = 0
            // Any other reply code skips parsing entirely and signals an error, so no BaseResponse
            // is emitted.
            if (response.code == 1000) {
                val responseData =
                    JsonConvertUtil.convertData<Map<String, Any>>(
                        DataFormatUtil.parseString(response.responsed),
                        object : TypeToken<Map<String, Any>>() {}
                    )
                // For a body like {"data":{"code":200,"data":{"id":5}}}, baseMap is the inner
                // object, code becomes 200, and {"id":5} is serialized again for conversion.
                val baseMap = if (responseData != null) DataFormatUtil.parseParamAsMap(responseData, "data") else null
                // The code is read as a double and truncated by toInt, so 200.0 becomes 200 and
                // any fraction is dropped.
                baseResponse.code = DataFormatUtil.parseParamAsDouble(baseMap, "code").toInt()
                if (baseMap?.get("data") != null) {
                    val dataJson = JsonConvertUtil.convertToJson(baseMap?.get("data"))
                    // classT takes precedence over jsonBlock; when neither is given, or the
                    // payload cannot be serialized, data stays null while code is still set.
                    baseResponse.data = when {
                        dataJson == null -> null
                        classT != null -> JsonConvertUtil.convertData(dataJson, classT as Class<Any?>)
                        jsonBlock != null -> jsonBlock.invoke(dataJson)
                        else -> null
                    }
                }
                callback.onSuccess(baseResponse)
            } else {
                callback.onError(Throwable(""))
            }
        }
    }

    /**
     * Single.create defers the request until subscription, and toObservable yields an Observable
     * that emits one item and completes, or emits an error.
     */
    fun createObservable(
        classT: Class<*>?,
        block: (callback: (response: YRMiddleServiceResponse<Any>) -> Unit) -> Unit,
        jsonBlock: ((jsonString: String) -> Any?)?,
    ): Observable<BaseResponse<Any?>> {
        return Single.create<BaseResponse<Any?>> { callback ->
            invokeBlock(block, classT, jsonBlock, callback)
        }.toObservable()
    }

    /**
     * The casts on params, headers and the returned Observable are unchecked; the payload's real
     * class comes from classT or jsonBlock, not from T, so T must match them.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestGetGlobal(
        path: String,
        requestParams: Map<String, *>,
        headers: Map<String, *>,
        classT: Class<*>?,
        jsonBlock: ((jsonString: String) -> Any?)?,
    ): Observable<BaseResponse<T>> {
        return createObservable(
            classT,
            { callback -> WebApi.getBase(path, requestParams as Map<String, Any>, headers as Map<String, String>, callback) },
            jsonBlock
        ) as Observable<BaseResponse<T>>
    }

    /**
     * Routes through WebApi.getWeb: GET, sign type "1", host tag "web_baseurl".
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestGetNormal(
        path: String,
        requestParams: Map<String, *>,
        headers: Map<String, *>,
        classT: Class<*>?,
        jsonBlock: ((jsonString: String) -> Any?)?,
    ): Observable<BaseResponse<T>> {
        return createObservable(
            classT,
            { callback -> WebApi.getWeb(path, requestParams as Map<String, Any>, headers as Map<String, String>, callback) },
            jsonBlock
        ) as Observable<BaseResponse<T>>
    }

    /**
     * Routes through WebApi.getWebSigned: GET, sign type "2", host tag "web_baseurl".
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestGetSecret(
        path: String,
        requestParams: Map<String, *>,
        headers: Map<String, *>,
        classT: Class<*>?,
        jsonBlock: ((jsonString: String) -> Any?)?,
    ): Observable<BaseResponse<T>> {
        return createObservable(
            classT,
            { callback -> WebApi.getWebSigned(path, requestParams as Map<String, Any>, headers as Map<String, String>, callback) },
            jsonBlock
        ) as Observable<BaseResponse<T>>
    }

    /**
     * Routes through WebApi.getS3: GET, sign type "2", host tag "s3_baseurl".
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestGetSecretS3(
        path: String,
        requestParams: Map<String, *>,
        headers: Map<String, *>,
        classT: Class<*>?,
        jsonBlock: ((jsonString: String) -> Any?)?,
    ): Observable<BaseResponse<T>> {
        return createObservable(
            classT,
            { callback -> WebApi.getS3(path, requestParams as Map<String, Any>, headers as Map<String, String>, callback) },
            jsonBlock
        ) as Observable<BaseResponse<T>>
    }

    /**
     * Routes through WebApi.postWeb: POST, sign type "1".
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestPostNormal(
        path: String,
        requestParams: Map<String, *>,
        headers: Map<String, *>,
        classT: Class<*>?,
        jsonBlock: ((jsonString: String) -> Any?)?,
    ): Observable<BaseResponse<T>> {
        return createObservable(
            classT,
            { callback -> WebApi.postWeb(path, requestParams as Map<String, Any>, headers as Map<String, String>, callback) },
            jsonBlock
        ) as Observable<BaseResponse<T>>
    }

    /**
     * Routes through WebApi.postWebSigned: POST, sign type "2".
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestPostSecret(
        path: String,
        requestParams: Map<String, *>,
        headers: Map<String, *>,
        classT: Class<*>?,
        jsonBlock: ((jsonString: String) -> Any?)?,
    ): Observable<BaseResponse<T>> {
        return createObservable(
            classT,
            { callback -> WebApi.postWebSigned(path, requestParams as Map<String, Any>, headers as Map<String, String>, callback) },
            jsonBlock
        ) as Observable<BaseResponse<T>>
    }
}
