/*
 * Wraps async middle-service requests in RxJava 1 Observables that emit a BaseResponse. request
 * sends the call through YRMiddleServiceManager and hands back the raw response. createObservable
 * adapts that callback into a Single, pulls the "data" field out of a successful response and
 * converts it to T. requestGet joins the two, and getDeviceList is requestGet preset to return a
 * plain Map.
 */
package com.braderix.yrxhome.helper

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.dorbevo.sdk.api.network.base.bean.BaseResponse
import rx.Observable
import rx.Single

/** 使用此类 经过包装 规范以及简化数据请求 更加方便 **/
object WebApiRxHelper {
    /**
     * If classT is given it decides the conversion, and jsonBlock is used only when classT is
     * null.
     */
    fun <T> requestGet(
        url: String,
        requestParams: Map<String, Any?>,
        classT: Class<T>?,
        jsonBlock: (String.() -> T)? = null
    ): Observable<BaseResponse<T>> {
        return createObservable(classT, { finish ->
            request(url, requestParams, finish)
        }, jsonBlock)
    }
    /**
    url:请求的api,
     paramsMap:请求参数
     */
    fun getDeviceList(url: String, paramsMap: Map<String, Any?>): Observable<BaseResponse<Map<*,*>>> {
        // Passing Map::class.java as classT makes the data field come back as an untyped Map.
        return requestGet(url, paramsMap, Map::class.java, null)
    }

    /**
     * 进行网络请求 对于响应数据进行处理，讲最外层结构去除，返回整体bean
     * 由于目前泛型还无法进行类型推测 请优先选择block 作为传参方法，除非内部提供的类型已经可以满足，否则可能需要为其指定泛型 此时block 方法无效
     */
    private fun <T> createObservable(classT: Class<T>?,block:(finish:(YRMiddleServiceResponse<Any?>) -> Unit)->Unit,jsonBlock:(String.()->T?)?=null): Observable<BaseResponse<T>> {
        // The Single completes once, when the callback given to block fires with the response.
        return Single.create<BaseResponse<T>> { emitter ->
            block {
                val baseResponse = BaseResponse<T>().apply {
                    // code starts at 0 and becomes 1000 only on success; any other response code
                    // ends in onError with an empty message, and this BaseResponse is dropped.
                    code = 0
                    if (it.code == 1000) {
                        code = 1000
                        var responseMap: Map<String, Any?>? = null
                        // The payload is turned into JSON and read back as a map, so "data" can be
                        // read whatever the payload's original type.
                        val responseStr = JsonConvertUtil.convertToJson(it.responsed)
                        responseMap = MapHelper.convertData(responseStr,object:TypeToken<Map<String, Any?>>(){})
                        val dataMap = responseMap?.run {
                            DataFormatUtil.parseParamAsMap(this, "data")
                        }
                        // If "data" is missing or is not a map, setData is never called, but
                        // success is still emitted with code 1000.
                        dataMap?.run {
                            val json = JsonConvertUtil.convertToJson(dataMap)
                            val data = json?.run {
                                if (classT != null) {
                                    JsonConvertUtil.convertData(json, classT)
                                } else {
                                    jsonBlock?.run {
                                        // jsonBlock runs with the data JSON string as its
                                        // receiver, and its result becomes the data.
                                        json.run(jsonBlock)
                                    }
                                }
                            }
                            setData(data)
                        }
                        YRLog.d(this@WebApiRxHelper.javaClass.name, "-->> createObservable baseResponse $this")
                        emitter.onSuccess(this)
                    } else {
                        emitter.onError(Throwable(""))
                    }
                }


            }


        }.toObservable()

    }

    /**
     * 请求数据
     */
    fun request(url: String, paramsMap: Map<String, Any?>, callback: (YRMiddleServiceResponse<Any?>) -> Unit) {
        // The response is logged and then passed to the callback unchanged.
        YRMiddleServiceManager.requestAsync(
            url,
            paramsMap
        ) { response ->
            YRLog.d(javaClass.name, "-->> WebApiRxHelper url:$url paramsMap:$paramsMap response:$response")
            callback(response)
        }
    }

}
