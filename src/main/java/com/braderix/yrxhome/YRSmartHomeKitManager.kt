/*
 * Collects device lists from protocols registered per category and relays device add and remove
 * events to listeners. registerProtocol fills protocolList. getDeviceList then expands each
 * requested category into the registered request maps, groups them by url and merges each group
 * into one request. It fires all requests in parallel through WebApiRxHelper and hands one
 * combined map to scCallback on the main thread. The listener methods check the protocol function
 * name, record the listener in multiListener, subscribe through YRMiddleServiceManager routes and
 * report the outcome through the caller's scCallBack_ entry.
 */
package com.braderix.yrxhome

import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.sdk.api.network.base.bean.BaseResponse
import com.braderix.yrxhome.helper.WebApiRxHelper
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object YRSmartHomeKitManager {
    private val TAG = YRSmartHomeKitManager::class.java.simpleName
    /**
     * Each entry maps a category name to a request map holding a url and a param map. Entries are
     * only ever appended, and a category found in several entries yields one request map per
     * entry.
     */
    private val protocolList: MutableList<Map<String, Any?>> = mutableListOf()

    /**
     * lifeCycle is passed straight through as the lifecycle argument of
     * YRMiddleServiceManager.listening. deviceListEventListenerAdd supplies its listenerKey here.
     */
    private fun addDeviceListener(
        lifeCycle: Any,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener
    ) {
        YRMiddleServiceManager.listening(
            "yrcx://yripc/list/add",
            lifeCycle,
            parameters,
            listener
        )
    }

    /**
     * Hands the listener to the device-removed route in the same way addDeviceListener does for
     * the add route.
     */
    private fun removeDeviceListener(
        lifeCycle: Any,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener
    ) {
        YRMiddleServiceManager.listening(
            "yrcx://yripc/list/remove",
            lifeCycle,
            parameters,
            listener
        )
    }


    /**
     * Listener bookkeeping keyed by protocol function name and listenerKey;
     * deviceListEventListenerAdd fills it and deviceListEventListenerRemove clears it.
     */
    private val multiListener = YRMultiplesListen()

    fun deviceListEventListenerAdd(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?,
        listenerKey: Any?,
        listener: YRMiddleServiceListener?
    ) {
        val protocolFunctionName = parseProtocolFunctionName(protocol)
        // An empty function name, a missing key or a missing listener sends a parameter error
        // through scCallBack_ and returns before anything is registered.
        if (protocolFunctionName.isEmpty() || listenerKey == null || listener == null) {
            invokeListenResponseScCallback(
                parameters, YRMiddleService.errorParametersResponse("")
            )
            return
        }
        multiListener.addListen(protocolFunctionName, listenerKey, listener)

        // The wrapper logs each event before forwarding it. listenerKey also serves as the
        // lifecycle argument of the route subscription.
        addDeviceListener(
            listenerKey,
            parameters,
            YRMiddleServiceListener {
                XLogHelper.i(TAG, "-->> deviceListEventListenerAdd yrsmarthomekit response:${it}")
                // Each add event is delivered to the listener passed in for this subscription.
                listener.onCall(it)
            }
        )


        // Success is reported as soon as the subscription is made, not when an event arrives.
        invokeListenResponseScCallback(
            parameters, YRMiddleService.okResponse(true)
        )
    }


    fun deviceListEventListenerRemove(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?,
        listenerKey: Any?,
        listener: YRMiddleServiceListener?
    ) {
        val protocolFunctionName = parseProtocolFunctionName(protocol)

        if (protocolFunctionName.isEmpty() || listenerKey == null || listener == null) {
            invokeListenResponseScCallback(
                parameters, YRMiddleService.errorParametersResponse("")
            )
            return
        }
        // Drops the bookkeeping entry first. Unlike the add path, the caller's listener goes to
        // the remove route as is, without a logging wrapper.
        multiListener.removeListen(protocolFunctionName, listenerKey)

        removeDeviceListener(
            listenerKey,
            parameters,
            listener
        )

        invokeListenResponseScCallback(
            parameters, YRMiddleService.okResponse(true)
        )
    }



    /**
     * parameters: {"category": [{"category": ..., "param": {...}}, ...]}
     * callback: 请求失败时回调 (false, errMsg)
     * scCallback: 请求成功时回调合并后的结果
     */
    fun getDeviceList(
        parameters: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        scCallback: ((Map<String, Any?>)) -> Unit
    ) {
        // A null map and an empty map both fail here, and callback is invoked synchronously with
        // false.
        if (parameters.isNullOrEmpty()) {
            callback(false, "params is null")
            return
        }

        val mapList = DataFormatUtil.parseParamAsList<Map<String, Any?>>(parameters, "category")
        if (mapList.isEmpty()) {
            callback(false, "params is null")
            return
        }
        val requestMapList = mutableListOf<Map<String, Any?>>()
        // A requested category with no registered protocol adds nothing, so it is skipped without
        // an error.
        for (requestMap in mapList) {
            val registerMapList = getRegisterMapList(requestMap)
            if (registerMapList.isNotEmpty()) {
                requestMapList.addAll(registerMapList)
            }
        }
        /**
         * 合并相同的url请求
         */
        val requestUrlMapList = mutableMapOf<String, MutableList<Map<String, Any?>>>()
        // Groups request maps by url so that each endpoint is called once. mutableMapOf keeps
        // insertion order, so the groups follow the order of the requested categories.
        for (requestMap in requestMapList) {
            val url = url(requestMap)
            // Creates and stores the group list the first time a url is seen.
            val urlList = requestUrlMapList[url] ?: run {
                mutableListOf<Map<String, Any?>>().apply {
                    requestUrlMapList[url] = this
                }
            }
            urlList.add(requestMap)
        }

        val mapGroupList = requestUrlMapList.values.toMutableList()
        // The inner overload collapses each url group into one request map, and the outer overload
        // turns those maps into network calls.
        getFinalRequestList(
            getFinalRequestList(mapGroupList),
            errorCallback = {
                callback(false, it)
            },
            scCallback
        )
    }

    /**
     * 请求的最终参数
     */
    private fun getFinalRequestList(
        finalRequestList: List<Map<String, Any?>>,
        errorCallback: (String) -> Unit,
        scCallback: ((Map<String, Any?>)) -> Unit
    ) {
        // 构建分类列表请求流
        val observableList = mutableListOf<Observable<out Any?>>().apply {
            for (requestParam in finalRequestList) {
                val requestUrl = DataFormatUtil.parseParamAsString(requestParam, "url")
                val requestParams = DataFormatUtil.parseParamAsMap(requestParam, "param")
                add(WebApiRxHelper.getDeviceList(requestUrl, requestParams))
            }
        }
        // Observable.zip over an empty list would complete without emitting, which would leave
        // both callbacks silent, so this case is reported as an error.
        if (observableList.isEmpty()) {
            errorCallback("-->> getFinalRequestList no registered category")
            return
        }
        // zip waits until every request has emitted. Responses with code 1000 are merged with
        // putAll in request order, so a key repeated across endpoints keeps the later value: {a:1}
        // then {a:2,b:3} gives {a:2,b:3}. Responses with any other code are dropped without an
        // error.
        val observable = Observable.zip(observableList) { args ->
            val resultMap = mutableMapOf<String, Any>()
            args?.forEach { response ->
                val response = response as BaseResponse<Map<String, Any>>
                if (response.code == 1000) {
                    resultMap.putAll(response.data)
                }
            }
            resultMap
        }
        // Requests run on the io scheduler, and results are delivered on the Android main thread.
        // A single failing request fails the whole call through onError.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Map<String, Any>> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    XLogHelper.i(TAG, "-->> getFinalRequestList1 onError ${e.message} ds")
                    errorCallback("-->> getFinalRequestList onError ${e.message}")
                }

                override fun onNext(resultMap: Map<String, Any>) {
                    scCallback(resultMap)
                }
            })
    }

    /**
     * @return 返回注册了的协议托管请求参数
     * {"category":"{category1}","param":{"pageSize":100,"pageNo":1,"lastVisibleId":0,"orderBy":"DESC","state":1,"isLocal":1}}
     */
    private fun getRegisterMapList(requestMap: Map<String, Any?>): List<Map<String, Any?>> {
        val resultList = mutableListOf<Map<String, Any?>>()

        val category = DataFormatUtil.parseParamAsString(requestMap, "category")
        var baseParam = DataFormatUtil.parseParamAsMap(requestMap, "param")
        // Example: a registered {"cam":{"url":"/list","param":{"pageSize":100}}} with a request
        // {"category":"cam","param":{"pageNo":2}} yields
        // {"url":"/list","param":{"pageSize":100,"pageNo":2}}.
        for (protocol in protocolList) {
            if (protocol.containsKey(category)) {
                // toMutableMap copies the registered map and its param, so the overlay and the
                // later merge never change the entry stored in protocolList.
                val registerMap = DataFormatUtil.parseParamAsMap(protocol, category).toMutableMap()
                // 使用registerMap的不可变参数param拿到可变param
                val param = DataFormatUtil.parseParamAsMap(registerMap, "param").toMutableMap()

                // 将baseParam的可变参数覆盖或扩充到param
                if (baseParam.isNotEmpty()) {
                    param.putAll(baseParam)
                }
                registerMap["param"] = param

                resultList.add(registerMap)
            }
        }
        return resultList
    }

    /**
     * 请求Map的URL
     */
    private fun url(map: Map<String, Any?>): String {
        return DataFormatUtil.parseParamAsString(map, "url")
    }


    /**
     * Reads the YRMiddleServiceFunctionName entry; both listener methods treat an empty result as
     * invalid input.
     */
    private fun parseProtocolFunctionName(params: Map<String, String>?): String {
        return DataFormatUtil.parseParamAsString(params, "YRMiddleServiceFunctionName")
    }


    /**
     * 每个分组以第一个Map为基础，把其余Map的param中的category列表合并到第一个Map的param中
     * @return 每个分组一个Map
     */
    private fun getFinalRequestList(groupedMapList: MutableList<MutableList<Map<String, Any?>>>): MutableList<Map<String, Any?>> {
        var resultMapList = mutableListOf<Map<String, Any?>>()

        for (groupedMap in groupedMapList) {
            var baseMap = mutableMapOf<String, Any?>()
            // Example: a url group {param:{category:[a],pageSize:100}}, {param:{category:[b]}}
            // becomes one map whose param is {category:[a,b],pageSize:100}. Only the first map's
            // other keys survive. A later map is left out of the merge when its category list or
            // the base's list is empty.
            groupedMap.forEachIndexed { index, map ->
                if (index == 0) baseMap = map as MutableMap<String, Any?>
                if (index > 0) {
                    var baseParamMap = DataFormatUtil.parseParamAsMap(baseMap, "param").toMutableMap()
                    var baseCategoryList =
                        DataFormatUtil.parseParamAsList<Any?>(baseParamMap, "category").toMutableList()

                    var currentParamMap =
                        DataFormatUtil.parseParamAsMap(map, "param").toMutableMap()
                    var currentCategoryList =
                        DataFormatUtil.parseParamAsList<Any?>(currentParamMap, "category").toMutableList()

                    if (baseCategoryList.isNotEmpty() && currentCategoryList.isNotEmpty()) {
                        baseCategoryList.addAll(currentCategoryList)

                        var resultBaseParamMap = mutableMapOf<String, Any?>().apply {
                            putAll(baseParamMap)
                            put("category", baseCategoryList)
                        }
                        // The next map in the group re-reads this param, so category lists
                        // accumulate across the whole group.
                        baseMap["param"] = resultBaseParamMap
                    }
                }
            }
            resultMapList.add(baseMap)
        }

        return resultMapList
    }




    /**
     * Takes the scCallBack_ entry out of parameters and calls it inside mainThread. If the entry
     * is missing or is not a YRMiddleServiceListener, the response is dropped without an error.
     */
    fun invokeListenResponseScCallback(parameters: Map<String, Any?>?, response: YRMiddleServiceResponse<Any?>) {
        XLogHelper.e(TAG, "-->> invokeListenResponseScCallback yrsmarthomekit parameters:$parameters ")
        mainThread {
            (parameters?.get("scCallBack_") as? YRMiddleServiceListener)?.onCall(
                response
            )
        }
    }

    /**
     * A null map is ignored. Duplicates are kept, and each copy later produces its own request
     * map.
     */
    fun registerProtocol(parameters: Map<String, Any?>?) {
        if (parameters != null) {
            protocolList.add(parameters)
        }
    }

}
