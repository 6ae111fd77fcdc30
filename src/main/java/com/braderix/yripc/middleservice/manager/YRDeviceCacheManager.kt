/*
 * Serves device, gateway, attribute and setting requests, answering from the in-memory managers
 * when it can and otherwise from HTTP requests, WebSocket handlers or device commands. Public
 * entry points parse a parameter map, check the account and device id, then pick a path:
 * YRDeviceInfoManager.isOnline selects the WebSocket (webrtc) branch, and its negation selects the
 * P2P command branch. Cache and network methods fall back to each other once, passing
 * isFirstRequest=false on the second hop so they cannot loop. A device-list refresh is guarded by
 * haveRequestListFinish and three step flags; getDeviceListFromNet takes the guard and
 * judgeListParam releases it once the cloud, firmware and SD card steps are marked done. Rx
 * pipelines subscribe on the io scheduler and deliver callbacks on the Android main thread.
 */
package com.braderix.yripc.middleservice.manager

import android.text.TextUtils
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.CollectionUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.yripc.bean.AppVersionResult
import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.bean.DeviceInfo
import com.braderix.yripc.bean.PackInfo
import com.braderix.yripc.bean.QueryDeviceResult
import com.braderix.yripc.greendao.processor.DeviceCmdApi
import com.braderix.yripc.greendao.processor.DeviceInfoApi
import com.braderix.yripc.greendao.processor.DeviceRemoveApi
import com.braderix.yripc.middleservice.helper.MapHelper
import com.braderix.yripc.middleservice.helper.YRDeviceAttrHelper
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.helper.YRP2PHelper
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import com.braderix.yripc.repository.ApiRequest
import com.braderix.yripc.websocket.WebSocketHandler
import com.braderix.yripc.websocket.WebSocketHandlerManager
import rx.Observable
import rx.Single
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 设备缓存关系管理
 */
object YRDeviceCacheManager {
    /**
     * Returns the object itself, so callers can reach it through .instance the same way they reach
     * the other managers.
     */
    val instance: YRDeviceCacheManager get() = this
    val TAG: String = YRDeviceCacheManager::class.java.simpleName
    /**
     * Page index for getDeviceList; nothing in this object changes it, so every list refresh asks
     * for page 1.
     */
    private var mNextPage = 1
    private const val PAGE_MAX_DEVICE_NUM = 100  // 每页获取的设备数量
    /**
     * Cleared at the start of each getDevicesObservable call and set to true when the page
     * response carries code 1000.
     */
    private var successRequest = false
    /**
     * True while no list refresh is running; it starts true so the first getDeviceListFromNet call
     * goes through.
     */
    private var haveRequestListFinish = true
    /**
     * Step flag for the device list request and its cloud storage lookups; set by the subscriber
     * in getDeviceListFromNet.
     */
    internal var haveRequestCloud = false
    /**
     * Step flag for the firmware version check in getAllDeviceFireWare, set on success, on error
     * and when there is nothing to check.
     */
    internal var haveRequestFirmware = false
    /**
     * Step flag for SD card reads; both getP2pDeviceStorage and getWebrtcDeviceStorage set it on
     * completion or error.
     */
    internal var haveRequestWebrtcSDCard = false

    /**
     * Adapts a listener-style middle-service request into an Observable so it can be zipped; the
     * Single emits once, when the listener first fires, and then completes, after which the
     * Observable also completes.
     */
    private fun createGetObservable(block: (YRMiddleServiceListener) -> Unit): Observable<MutableMap<String, Any?>> {
        return Single.create<MutableMap<String, Any?>> { subscriber ->
            block(YRMiddleServiceListener { response ->
                YRLog.d(TAG, "-->> createGetObservable responseMap:$response  ")
                subscriber.onSuccess(linkedMapOf())
            })
        }.toObservable()
    }

    /**
     * Starts the firmware and SD card flows, which run without waiting, then returns an Observable
     * for cloud storage info: one getPackInfo request per non-hub device and one getAllPackInfo
     * request for all bind_type 1 devices. Example: devices with bind types 1, 2, 1 give p2p list
     * [dev2] and hub list [dev1, dev3], so the emitted list is [dev2, dev1, dev3], non-hub devices
     * first.
     */
    internal fun getAllDeviceConfig(
        account: String, deviceInfoList: MutableList<DeviceInfo>,
        listenerCallback: (List<Map<String, Any?>>) -> Unit, processCallback: (Map<String, Any?>) -> Unit
    ): Observable<MutableList<DeviceInfo>> {
        // 1、获取设备固件升级信息和存储卡信息
        getAllOtherAttr(account, deviceInfoList, listenerCallback, processCallback)

        //2、获取设备云存储信息
        val hubList: MutableList<DeviceInfo> = mutableListOf()
        // One zipped Observable per non-hub device, each pairing the device with its own pack info
        // response.
        val p2pOrWebrtcList: MutableList<Observable<DeviceInfo>> = mutableListOf()
        for (deviceInfo in CollectionUtil.safeFor(deviceInfoList)) {
            // bind_type 1 devices share a single batch request instead of one request each.
            val bindType = deviceInfo.bind_type
            if (bindType == 1) {
                hubList.add(deviceInfo)
            } else {
                // 获取p2p和webrtc设备云存储信息。
                val observable = ApiRequest.getPackInfo(deviceInfo.uuid, bindType)
                    .onErrorReturn { null }
                // onErrorReturn has turned a failed request into null, so one device's failure
                // cannot end the outer zip. Code 1000 with data stores the PackInfo, code 1000
                // without data clears the cloud info, and any other outcome leaves the cached
                // cloud info as it was.
                p2pOrWebrtcList.add(Observable.zip(Observable.just(deviceInfo), observable) { item1, item2 ->
                    if (item1 != null && item2 != null && item2.code == 1000 && item2.data != null) {
                        // The cast assumes the response data of a 1000 answer is a PackInfo.
                        YRIPCHelper.instance.updateCloudInfo(false, item1.uuid, item2.data as PackInfo)
                    } else if (item2?.code == 1000 && item1 != null) {
                        // The server answered successfully but returned no package, so the cloud
                        // info is cleared.
                        YRIPCHelper.instance.updateCloudInfo(false, item1.uuid, null)
                    }
                    // The device is emitted in every case, so the list keeps all devices whatever
                    // their cloud result.
                    return@zip item1
                })
            }
        }

        // Zipping an empty source list would emit no item and the final zip would then never emit,
        // so an empty list is supplied directly instead.
        val p2pOrWebrtcObservable = if (CollectionUtil.isNotEmpty(p2pOrWebrtcList)) {
            Observable.zip(p2pOrWebrtcList) { it ->
                val list: MutableList<DeviceInfo> = mutableListOf()
                // The zip hands results in the order of p2pOrWebrtcList, which follows the order
                // of the input devices.
                it?.forEach { item ->
                    list.add(item as DeviceInfo)
                }
                return@zip list
            }
        } else {
            Observable.just(mutableListOf<DeviceInfo>())
        }

        // A single request for the pack info of every hub device; a failed request becomes null
        // instead of an error.
        val hubObservable = ApiRequest.getAllPackInfo().onErrorReturn {
            null
        }.run {
            // The batch response is only zipped when hub devices exist; otherwise an empty list is
            // emitted directly.
            if (CollectionUtil.isNotEmpty(hubList)) {
                Observable.zip(Observable.just(hubList), this) { deviceInfoList, baseResponse ->
                    val map: MutableMap<String, PackInfo> = hashMapOf()
                    // Builds a uuid-to-PackInfo index from a 1000 response; entries with a null or
                    // empty uuid are skipped, and for a duplicate uuid the later entry wins.
                    if (baseResponse != null && baseResponse.code == 1000) {
                        val packInfoList = baseResponse.data as List<PackInfo?>?
                        if (!packInfoList.isNullOrEmpty()) {
                            for (packInfo in CollectionUtil.safeFor(packInfoList)) {
                                // 获取设备云存储数据
                                if (packInfo != null && !TextUtils.isEmpty(packInfo.uuid)) {
                                    // The empty check above guarantees a uuid here, so the
                                    // empty-string default is never stored.
                                    map[packInfo.uuid ?: ""] = packInfo
                                }
                            }
                        }
                    }
                    // Each hub device gets its PackInfo when the index holds one, is cleared when
                    // the batch succeeded without it, and is left unchanged when the batch failed.
                    val deviceInfoSize = CollectionUtil.size(deviceInfoList)
                    for (i in 0 until deviceInfoSize) {
                        val deviceInfo = deviceInfoList[i]
                        if (map.containsKey(deviceInfo.uuid) && map[deviceInfo.uuid] != null) {
                            val packInfo = map[deviceInfo.uuid]
                            YRIPCHelper.instance.updateCloudInfo(false, deviceInfo.uuid, packInfo)
                        } else {
                            // Clearing only happens on a 1000 answer, so a network failure does
                            // not wipe cloud info that is already cached.
                            if (baseResponse?.code == 1000) {
                                YRIPCHelper.instance.updateCloudInfo(false, deviceInfo.uuid, null)
                            }
                        }
                    }
                    // Emits the same hub list it was given.
                    deviceInfoList
                }
            } else {
                Observable.just(mutableListOf<DeviceInfo>())
            }
        }
        // Waits for both branches and concatenates them, non-hub devices first and hub devices
        // after.
        return Observable.zip(
            p2pOrWebrtcObservable,
            hubObservable
        ) { item1, item2 ->
            val allDevices: MutableList<DeviceInfo> = mutableListOf()
            allDevices.addAll(item1)
            allDevices.addAll(item2)
            allDevices
        }
    }

    /**
     * Same uuid matching as the hub branch of getAllDeviceConfig, but over raw device maps read
     * through YRDeviceAttrHelper.getUuid; used for the children of one hub. The returned list is
     * the input list itself.
     */
    private fun getAllHubDeviceConfig(
        account: String, deviceInfoList: MutableList<Map<String, Any?>>
    ): Observable<MutableList<Map<String, Any?>>> {
        return ApiRequest.getAllPackInfo().onErrorReturn {
            null
        }.run {
            Observable.zip(Observable.just(deviceInfoList), this) { deviceInfoList, baseResponse ->
                val map: MutableMap<String, PackInfo> = hashMapOf()
                // Only a 1000 answer fills the index; for any other answer no device is updated or
                // cleared.
                if (baseResponse != null && baseResponse.code == 1000) {
                    val packInfoList = baseResponse.data as List<PackInfo?>?
                    if (!packInfoList.isNullOrEmpty()) {
                        for (packInfo in CollectionUtil.safeFor(packInfoList)) {
                            // 获取设备云存储数据
                            if (packInfo != null && !TextUtils.isEmpty(packInfo.uuid)) {
                                map[packInfo.uuid ?: ""] = packInfo
                            }
                        }
                    }
                }
                val deviceInfoSize = CollectionUtil.size(deviceInfoList)
                for (i in 0 until deviceInfoSize) {
                    val deviceInfo = deviceInfoList[i]
                    // An entry counts as matched only when the map is non-empty and its uuid has a
                    // non-null PackInfo in the index.
                    if (!deviceInfo.isNullOrEmpty() && map.containsKey(YRDeviceAttrHelper.getUuid(deviceInfo)) && map[YRDeviceAttrHelper.getUuid(
                            deviceInfo
                        )] != null
                    ) {
                        val packInfo = map[YRDeviceAttrHelper.getUuid(deviceInfo)]
                        YRIPCHelper.instance.updateCloudInfo(
                            false,
                            YRDeviceAttrHelper.getUuid(deviceInfo),
                            packInfo
                        )
                    } else {
                        // A successful batch without this uuid clears that device's cloud info.
                        if (baseResponse?.code == 1000) {
                            YRIPCHelper.instance.updateCloudInfo(
                                false,
                                YRDeviceAttrHelper.getUuid(deviceInfo),
                                null
                            )
                        }
                    }
                }
                deviceInfoList
            }
        }
    }

    /**
     * Starts three independent subscriptions and returns at once; they finish in any order and
     * each sets its own step flag.
     */
    private fun getAllOtherAttr(
        account: String, deviceInfoList: MutableList<DeviceInfo>,
        listenerCallback: (List<Map<String, Any?>>) -> Unit, processCallback: (Map<String, Any?>) -> Unit
    ) {
        getAllDeviceFireWare(account, deviceInfoList, listenerCallback, processCallback)
        getWebrtcDeviceStorage(deviceInfoList, listenerCallback, processCallback)
        getP2pDeviceStorage(deviceInfoList, listenerCallback, processCallback)
    }

    /**
     * Checks firmware updates for online bind_type 1 devices: one getHardVersion request per
     * distinct type, then each result is compared against every device in the list whose type
     * matches the result's model, ignoring case. Example: online hub devices of types A, A, B
     * produce two requests, for A and for B. A newer version is stored as upgradingVersion in the
     * device info map.
     */
    private fun getAllDeviceFireWare(
        account: String, deviceInfoList: MutableList<DeviceInfo>,
        listenerCallback: (List<Map<String, Any?>>) -> Unit, processCallback: (Map<String, Any?>) -> Unit
    ) {
        //1.只获取bind_type为1且在线的设备的固件信息。
        var hasUpdate = false
        // Only bind_type 1 devices take part in the version requests.
        val allSubDevices = deviceInfoList.filter { deviceInfo -> deviceInfo.bind_type == 1 }
        // 获取在线的设备
        val allOnlineDeviceList = allSubDevices.filter { deviceInfo -> deviceInfo.online == 1 }
        // distinct keeps one request per type even when many devices share it.
        val list = allOnlineDeviceList.map { it.type ?: "" }.distinct()
        // A failed version request becomes null, and null is filtered out later by the
        // BaseResponse type check.
        val observableList = list.map {
            ApiRequest.getHardVersion(it).onErrorReturn { null }
        }

        // With no request to make, the firmware step is marked done at once and processCallback
        // still fires, so the caller gets the same signal as after a real check.
        if (observableList.isEmpty()) {
            // 没有需要获取固件升级的设备, 请求结束
            haveRequestFirmware = true
            processCallback(mapOf())
            return
        }

        // Runs after all version requests answer; hasUpdate is written here and read later in
        // onNext, after this step has produced its item.
        Observable.zip(observableList) {
            val appVersionResultList: MutableList<AppVersionResult> = mutableListOf()
            it.forEach { any ->
                if (any is BaseResponse<*> && any.code == 1000 && any.data != null) {
                    appVersionResultList.add(any.data as AppVersionResult)
                }
            }
            // 4.checkDeviceUpdate, 比较固件版本
            appVersionResultList.forEach { appVersionResult ->
                deviceInfoList.forEach { deviceInfo ->
                    if (!deviceInfo.type.isNullOrEmpty() && !appVersionResult.version_code.isNullOrEmpty() && deviceInfo.version != null) {
                        if (deviceInfo.type?.equals(
                                appVersionResult.model, true
                            ) == true
                        ) {
                            // 比较版本号。 最新固件版本号 大于 设备版本号
                            if (YRIPCHelper.instance.compareVersion(
                                    appVersionResult.version_code!!, deviceInfo.version!!
                                ) > 0
                            ) {
                                YRLog.d(
                                    TAG,
                                    "-->> getDeviceList getAllDeviceFireWare update info uuid:${deviceInfo.uuid} versionCode:${appVersionResult.version_code} "
                                )
                                hasUpdate = true
                                // The first argument true and the account are passed through to
                                // updateDeviceInfoMap along with the new upgradingVersion value.
                                YRIPCHelper.instance.updateDeviceInfoMap(
                                    true,
                                    account,
                                    deviceInfo.uuid,
                                    mapOf("upgradingVersion" to appVersionResult.version_code!!)
                                )
                            }
                        }
                    }
                }
            }
            // 返回最新的设备列表
            return@zip YRXHomeHelper.buildDeviceItems(YRDeviceInfoManager.instance.getAllDevices())
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Any>() {
                override fun onCompleted() {
                }

                // Errors still mark the firmware step done, so a failure here cannot keep the list
                // guard closed; listeners receive an empty list.
                override fun onError(exception: Throwable?) {
                    YRLog.e(TAG, "-->> getAllDeviceFireWare exception :${exception?.stackTraceToString()}")
                    // 处理异常，例如网络错误或解析错误
                    haveRequestFirmware = true
                    judgeListParam()
                    listenerCallback.invoke(listOf())
                }

                // The listener gets a refreshed home list only when some device gained an
                // upgradingVersion, but processCallback is always called.
                override fun onNext(t: Any?) {
                    // 将最新的固件信息更新
                    haveRequestFirmware = true
                    judgeListParam()
                    if (hasUpdate) {
                        listenerCallback.invoke(YRXHomeHelper.getHomeDeviceList())
                    }
                    processCallback.invoke(mapOf())
                }

            })
    }

    /**
     * Reads SdCardInfo for devices that are online and have online_type 0, with one settings/get
     * request per distinct uuid. The result maps are merged into one map by key, later answers
     * overwriting earlier ones, and passed to processCallback before the refreshed home list goes
     * to the listener.
     */
    private fun getP2pDeviceStorage(
        deviceInfoList: MutableList<DeviceInfo>, listenerCallback: (List<Map<String, Any?>>) -> Unit,
        processCallback: (Map<String, Any?>) -> Unit
    ) {
        //1.获取在线的p2p设备的存储卡信息。
        val allSubDevices = deviceInfoList
            .filter { deviceInfo -> deviceInfo.online == 1 }
            .filter { deviceInfo -> deviceInfo.online_type == 0 }
        val cmdKey = "SdCardInfo"
        // A null uuid becomes an empty string and still produces a request.
        val list = allSubDevices.map { it.uuid ?: "" }.distinct()
        val observableList: MutableList<Observable<MutableMap<String, Any?>>> = mutableListOf()
        list.forEach { uuid ->
            observableList.add(getRxAttrForSDCard(uuid, cmdKey))
        }

        // The !! throws when an answer holds a null value, which ends the stream in onError
        // instead of onNext.
        Observable.zip(observableList) { any ->
            val allResultMap: MutableMap<String, Any?> = mutableMapOf()
            any?.forEach { argMap ->
                argMap as MutableMap<String, Any?>
                argMap.keys.forEach { key ->
                    val commandMap = argMap[key]!!
                    allResultMap[key] = commandMap
                }
            }
            return@zip allResultMap
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<MutableMap<String, Any?>>() {
                // Marks the SD card step done and lets judgeListParam decide whether the whole
                // list refresh has finished.
                override fun onCompleted() {
                    haveRequestWebrtcSDCard = true
                    judgeListParam()
                }

                // Failures also mark the step done, so the list guard is not left closed.
                override fun onError(exception: Throwable?) {
                    YRLog.e(TAG, "-->> getAllDeviceConfig exception :${exception?.stackTraceToString()}")
                    // 处理异常，例如网络错误或解析错误
                    haveRequestWebrtcSDCard = true
                    judgeListParam()
                }

                // processCallback receives the merged map first and then the listener receives the
                // home list, in that order.
                override fun onNext(t: MutableMap<String, Any?>?) {
                    processCallback.invoke(t ?: mapOf())
                    listenerCallback.invoke(YRXHomeHelper.getHomeDeviceList())
                }

            })
    }

    /**
     * Same merge flow as getP2pDeviceStorage, but for devices with online_type 1, whatever their
     * online flag, and using the getdevicesetinfo route for each distinct uuid.
     */
    private fun getWebrtcDeviceStorage(
        deviceInfoList: MutableList<DeviceInfo>, listenerCallback: (List<Map<String, Any?>>) -> Unit,
        processCallback: (Map<String, Any?>) -> Unit
    ) {
        //1.获取webrtc设备的存储卡信息。
        val allSubDevices = deviceInfoList
            .filter { deviceInfo -> deviceInfo.online_type == 1 }
        val cmdKey = "SdCardInfo"
        val list = allSubDevices.map { it.uuid ?: "" }.distinct()
        val observableList: MutableList<Observable<MutableMap<String, Any?>>> = mutableListOf()
        list.forEach { uuid ->
            observableList.add(getRxAttr(uuid, cmdKey))
        }

        // Same merge as the P2P version: keys from later answers overwrite earlier ones, and a
        // null value throws into onError.
        Observable.zip(observableList) { any ->
            val allResultMap: MutableMap<String, Any?> = mutableMapOf()
            any?.forEach { argMap ->
                argMap as MutableMap<String, Any?>
                argMap.keys.forEach { key ->
                    val commandMap = argMap[key]!!
                    allResultMap[key] = commandMap
                }
            }
            return@zip allResultMap
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<MutableMap<String, Any?>>() {
                // Completion and error both set the shared SD card flag and then re-check the list
                // guard.
                override fun onCompleted() {
                    haveRequestWebrtcSDCard = true
                    judgeListParam()
                }

                override fun onError(exception: Throwable?) {
                    YRLog.e(TAG, "-->> getAllDeviceConfig exception :${exception?.stackTraceToString()}")
                    // 处理异常，例如网络错误或解析错误
                    haveRequestWebrtcSDCard = true
                    judgeListParam()
                }

                override fun onNext(t: MutableMap<String, Any?>?) {
                    processCallback.invoke(t ?: mapOf())
                    listenerCallback.invoke(YRXHomeHelper.getHomeDeviceList())
                }

            })
    }

    /**
     * Asks the middle service for the device's full setting info over HTTP; the listener receives
     * the response.
     */
    internal fun getDeviceAttr(uuid: String, listener: YRMiddleServiceListener) {
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yripc/getdevicesetinfo",
            params = mapOf("deviceId" to uuid, "isRequestHttp" to true),
            listener
        )
    }

    /**
     * Asks the middle service for only the SdCardInfo setting of one device over HTTP.
     */
    internal fun getDeviceAttrForP2pSDCard(uuid: String, listener: YRMiddleServiceListener) {
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yripc/settings/get",
            params = mapOf(
                "deviceId" to uuid, "isRequestHttp" to true,
                "keyList" to listOf("SdCardInfo")
            ),
            listener
        )
    }

    /**
     * When every requested key is already in the settings cache, answers at once, each key as a
     * map with state true and data; otherwise fetches through the webrtc path when the device is
     * online and through P2P commands when it is not. Example: keys [A, B] with both cached give
     * {A: {state: true, data: a}, B: {state: true, data: b}}. A cache hit that includes SdCardInfo
     * can also start a background refresh.
     */
    internal fun getDeviceAttributeFromCache(
        account: String, deviceId: String, modelId: String?,
        requestList: List<String>,
        isSyncRequestHttp: Boolean,
        callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {

        /**
         * 1.本地是否已存在，存在则直接返回.否则调用重新请求
         */
        var cacheSettingInfo = YRSettingInfoManager.instance.getDeviceSettingInfo(deviceId)
        // A missing or empty cache becomes an empty map, so every requested key is treated as
        // missing.
        if (cacheSettingInfo.isNullOrEmpty()) {
            cacheSettingInfo = mutableMapOf()
        }
        // isOnline decides the transport throughout this object: true selects the WebSocket path,
        // false selects P2P commands.
        val online = YRDeviceInfoManager.instance.isOnline(deviceId)
        val deviceCacheResult: MutableMap<String, Any?> = mutableMapOf()
        if (!YRIPCHelper.instance.hasMissingKeys(requestList, cacheSettingInfo)) {
            /**
             * 2.本地存在，直接返回结果
             */
            requestList.forEach { key ->
                if (cacheSettingInfo.containsKey(key)) {
                    val dataItemMap: MutableMap<String, Any?> = mutableMapOf()
                    dataItemMap["state"] = true
                    // The !! throws if a requested key is present in the cache but holds null.
                    dataItemMap["data"] = cacheSettingInfo[key]!!
                    deviceCacheResult[key] = dataItemMap
                }
            }

            YRLog.d(TAG, "-->> getDeviceAttributeFromCache result:$deviceCacheResult")
            // The cached answer is delivered before any background refresh starts, so the caller
            // never waits on the network in this branch.
            resultCallback.invoke(deviceCacheResult)
            // With isSyncRequestHttp set, SdCardInfo is re-read from the device and the result
            // goes to empty callbacks; the cached answer has already been sent.
            if (requestList.contains("SdCardInfo") && isSyncRequestHttp && online) {
                getWebrtcDeviceAttributeFromNet(
                    account, deviceId, modelId,
                    listOf("SdCardInfo"), false, { _, _ -> },
                    { }
                )
            } else if (requestList.contains("SdCardInfo") && isSyncRequestHttp) {
                getP2PDeviceAttributeFromCmd(
                    account, deviceId, modelId,
                    listOf("SdCardInfo"), { _, _ -> },
                    { }
                )
            }
            return
        }

        /**
         * 3.本地不存在则区分webrtc和p2p设备，调用对应的网络请求
         */
        if (online) {
            // isFirstRequest is false here, so an empty answer is passed on as is instead of
            // bouncing back into this method.
            getWebrtcDeviceAttributeFromNet(
                account,
                deviceId, modelId, requestList, false,
                callback,
                resultCallback
            )
        } else {
            // Offline devices are asked through P2P commands; that path falls back to the settings
            // cache for each key whose answer is not successful.
            getP2PDeviceAttributeFromCmd(
                account,
                deviceId, modelId, requestList, callback,
                resultCallback
            )
        }
    }

    /**
     * Looks up the id in the gateway cache and then in the device cache; a hit is enriched with
     * gw2Info and returned. A miss on the first request goes to the network with
     * isFirstRequest=false, and a miss on a later request reports an error, so cache and network
     * are each tried at most once.
     */
    internal fun getDeviceInfoFromCache(
        account: String,
        deviceId: String, isFirstRequest: Boolean, callback: (Boolean, String) -> Unit,
        scCallback: (Map<String, Any?>) -> Unit
    ) {

        /**
         * 1.从本地缓存中查找是否存在响应数据
         */
        var deviceInfo = YRGatewayManager.instance.getGateway(deviceId)
        // Only a null gateway result falls through to the device cache; an empty gateway map does
        // not.
        if (deviceInfo == null) {
            deviceInfo = YRDeviceInfoManager.instance.getDevice(deviceId)
        }

        /**
         * 2.存在则直接返回
         */
        if (!deviceInfo.isNullOrEmpty() || !isFirstRequest) {
            // gw2Info is written into the map returned by the manager before it is handed to
            // scCallback.
            if (!deviceInfo.isNullOrEmpty()) {
                deviceInfo["gw2Info"] = YRXHomeHelper.build4gInfo(deviceInfo)
                scCallback.invoke(deviceInfo)
            } else {
                // Reached when called as a fallback (isFirstRequest false) and neither cache holds
                // the device.
                callback(false, "-->> getDeviceInfoFromCache not found device")
            }
            return
        }

        /**
         * 3.不存在则从网络中获取
         */
        getDeviceInfoFromNet(account, deviceId, false, callback, scCallback)
    }

    /**
     * Fetches the device map, waits for its cloud pack info request, then emits the device map; on
     * error a first request falls back to the cache with isFirstRequest=false, and any other
     * request reports the error message.
     */
    private fun getDeviceInfoFromNet(
        account: String,
        deviceId: String,
        isFirstRequest: Boolean,
        callback: (Boolean, String) -> Unit,
        scCallback: (Map<String, Any?>) -> Unit
    ) {
        val lastResultObserver = ApiRequest.getDeviceInfoMap(deviceId).flatMap {
            // Whether the id is a gateway is decided by the gateway cache; gateways skip the pack
            // info request.
            getPackInfoMap(account, YRGatewayManager.instance.getGateway(deviceId) != null, deviceId, it)
        }
        lastResultObserver.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Map<String, Any?>>() {
                override fun onCompleted() {
                }

                override fun onError(exception: Throwable?) {
                    // getDeviceInfo calls this first with true, so a network failure is retried
                    // from the cache once.
                    if (isFirstRequest) {
                        getDeviceInfoFromCache(account, deviceId, false, callback, scCallback)
                    } else {
                        callback(false, exception?.message ?: "")
                    }
                }

                override fun onNext(t: Map<String, Any?>?) {
                    scCallback(t ?: mapOf())
                }
            })
    }

    /**
     * Reads the cached device list on the io scheduler; an empty cache on a first request triggers
     * a network refresh with isFirstRequest=false, and otherwise the built items, possibly empty,
     * go to scCallback.
     */
    internal fun getDeviceListFromCache(
        account: String,
        isFirstRequest: Boolean,
        callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit,
        listenerCallback: (List<Map<String, Any?>>) -> Unit, processCallback: (Map<String, Any?>) -> Unit
    ) {
        // The flatMap defers the getAllDevices read until subscription, so it runs on the io
        // scheduler instead of the calling thread.
        val lastResultObserver = Observable.just("").flatMap {
            Observable.just(YRDeviceInfoManager.instance.getAllDevices())
        }
        lastResultObserver.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<Map<String, Any?>>>() {
                override fun onCompleted() {
                }

                override fun onError(exception: Throwable?) {
                    callback(false, exception?.message ?: "")
                }

                override fun onNext(t: List<Map<String, Any?>>?) {
                    if (t.isNullOrEmpty() && isFirstRequest) {
                        getDeviceListFromNet(account, false, callback, scCallback, listenerCallback, processCallback)
                    } else {
                        scCallback(YRXHomeHelper.buildDeviceItems(t ?: listOf()))
                    }
                }
            })
    }

    /**
     * Refreshes the device list from the server unless a refresh is already running; a running
     * refresh makes the call answer from the cache instead of starting a second request.
     */
    internal fun getDeviceListFromNet(
        account: String,
        isFirstRequest: Boolean,
        callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit,
        listenerCallback: (List<Map<String, Any?>>) -> Unit, processCallback: (Map<String, Any?>) -> Unit
    ) {
        // While the guard is held the caller gets the current cached list right away, and no
        // network request is made.
        if (!haveRequestListFinish) {
            // 上一次请求未结束，直接返回缓存中的设备列表
            scCallback.invoke(YRXHomeHelper.buildDeviceItems(YRDeviceInfoManager.instance.getAllDevices()))
            return
        }

        // Takes the list lock and clears the three completion flags; judgeListParam releases the
        // lock once all three are true.
        haveRequestListFinish = false
        resetListRequestParam(false)
        // The flatMap builds the page request at subscription time, on the io scheduler.
        val lastResultObserver = Observable.just(account).flatMap {
            getDevicesObservable(
                account, mNextPage, PAGE_MAX_DEVICE_NUM,
                listenerCallback, processCallback
            )
        }
        lastResultObserver.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<DeviceInfo>?>() {
                override fun onCompleted() {
                }

                // Marks the cloud step done and re-checks the guard before reporting the error
                // message.
                override fun onError(exception: Throwable?) {
                    haveRequestCloud = true
                    judgeListParam()
                    callback(false, exception?.message ?: "")
                }

                // getDevicesObservable turns any error in its chain into null, so null here is the
                // failure signal.
                override fun onNext(t: List<DeviceInfo>?) {
                    haveRequestCloud = true
                    // A failed request (null) may not have started the firmware and SD card
                    // steps, so they are counted as done too.
                    if (t == null) resetListRequestParam(true)
                    judgeListParam()
                    // A failed first request falls back to the cache with isFirstRequest=false,
                    // which then answers with whatever the cache holds.
                    if (t == null && isFirstRequest) {
                        getDeviceListFromCache(account, false, callback, scCallback, listenerCallback, processCallback)
                    } else {
                        // On success the answer is rebuilt from the device cache, which
                        // getDevicesObservable has just updated, not from t.
                        scCallback(YRXHomeHelper.buildDeviceItems(YRDeviceInfoManager.instance.getAllDevices()))
                    }
                }
            })
    }

    /**
     * Fetches one page of devices and, on a 1000 answer, pushes it through icon mapping, list
     * sync, memory cache, command parameters, WebSocket handlers, the database and base
     * attributes, in that order. It then switches to the main thread and chains getAllDeviceConfig
     * for cloud info and the firmware and SD card flows. Any error in the chain is turned into a
     * null item.
     */
    private fun getDevicesObservable(
        account: String,
        page: Int,
        pageSize: Int,
        listenerCallback: (List<Map<String, Any?>>) -> Unit, processCallback: (Map<String, Any?>) -> Unit
    ): Observable<MutableList<DeviceInfo>> {
        successRequest = false
        return ApiRequest.getDeviceList(page, pageSize)
            .subscribeOn(Schedulers.io())
            .flatMap { baseResponse ->
                successRequest = baseResponse != null && baseResponse.code == 1000
                // queryState is set to 1 only for a 1000 answer; other answers and a null response
                // leave it unchanged.
                val queryDeviceResult = QueryDeviceResult()
                if (baseResponse != null && baseResponse.code == 1000 && baseResponse.data != null) {
                    queryDeviceResult.queryState = 1
                    queryDeviceResult.deviceInfoList = baseResponse.data?.data
                    YRLog.d(
                        TAG, "-->> response.data?.data size ${
                            baseResponse.data?.data?.size
                        } "
                    )
                } else if (baseResponse != null && baseResponse.code == 1000) {
                    queryDeviceResult.queryState = 1
                    YRLog.d(
                        TAG, "-->> response.data size 0 "
                    )
                }
                Observable.just(queryDeviceResult)
            }
            .flatMap {
                val deviceInfoList = it.deviceInfoList
                YRLog.d(TAG, "-->> response deviceInfoList size ${deviceInfoList?.size}")
                // saveDeviceList must come before getHomeDeviceList and getAllDevices so both read
                // the new list.
                if (it.queryState == 1) {
                    //5.2转换成map list，替换掉图标信息。
                    val newList = YRIPCHelper.instance.toDeviceMapsWithIcon(deviceInfoList)
                    //5.3同步设备列表
                    YRIPCHelper.instance.syncDeviceList(newList)
                    //5.5 存入内存缓存
                    YRDeviceInfoManager.instance.saveDeviceList(newList)
                    // 添加列表信息给外部
                    listenerCallback.invoke(YRXHomeHelper.getHomeDeviceList())
                    // 5.6 设备命令记录参数。
                    DeviceCmdApi.updateDeviceCmdParams(YRCXSDK.instance.getUserPassword(), newList)
                    // 更新连接信息
                    YRIPCHelper.instance.addWebSocketHandlers(newList)
                    //5.7 更新数据库中的设备信息
                    val deviceInfos = YRDeviceInfoManager.instance.getAllDevices()
                    YRIPCHelper.instance.updateDeviceInfoInDb(
                        account, deviceInfos.toMutableList(), false
                    )
                    //5.8 更新设备ssid和是否打开通知，
                    YRIPCHelper.instance.updateDeviceBaseAttrs(newList)
                } else {
                    // On failure listeners get an empty list, and the null list still flows on, so
                    // getAllDeviceConfig runs with an empty list and its empty firmware branch
                    // marks that step done.
                    listenerCallback.invoke(listOf())
                }
                Observable.just(deviceInfoList)
            }.observeOn(AndroidSchedulers.mainThread()).flatMap {
                getAllDeviceConfig(
                    account, it?.toMutableList() ?: mutableListOf(), listenerCallback, processCallback
                )
            }.onErrorReturn {
                null
            }
    }

    /**
     * Answers the gateway list from the cache; an empty cache on a first request goes to the
     * network with isFirstRequest=false instead. When called as a fallback (not first), the
     * current home device list is also pushed to listenerCallback.
     */
    internal fun getGatewayListFormCache(
        account: String, isFirstRequest: Boolean, callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit, listenerCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        // 1.从设备列表缓存中查找
        val gatewayList = YRGatewayManager.instance.getAllGateways()
        var gatewayItems = YRXHomeHelper.buildGatewayItems(gatewayList)
        // An empty result is only escalated on the first request; a fallback call returns the
        // empty list instead of going back to the network.
        if (gatewayItems.isEmpty() && isFirstRequest) {
            // 不存在，则前往网络中获取
            getGatewayListFormNet(account, false, callback, scCallback, listenerCallback)
            return
        }

        scCallback.invoke(gatewayItems)
        // Only the fallback path refreshes listeners; a direct cache read leaves them untouched.
        if (!isFirstRequest) {
            val devices = YRXHomeHelper.getHomeDeviceList()
            listenerCallback.invoke(devices)
        }
    }

    /**
     * Fetches gateways; on a 1000 answer it syncs, caches, stores, updates command parameters,
     * connects and returns built items. On failure it emits a one-item list holding {reqFail:
     * true} as a marker. Example: a failed first request gives [{reqFail: true}], which triggers
     * the cache fallback; on a later request the marker list itself reaches scCallback.
     */
    private fun getGatewayListFormNet(
        account: String, isFirstRequest: Boolean, callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit, listenerCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        ApiRequest.getGatewayDevices().flatMap {
            var returnList: MutableList<Map<String, Any?>> = ArrayList()
            if (it != null && it.code == 1000) {
                // 兼容字段未返回的情况
                val list = YRIPCHelper.instance.withDefaultBinding(it.data?.toMutableList())
                // 与原有的设备列表信息进行合并，并存入内存缓存
                YRIPCHelper.instance.syncGatewayList(list)
                // The second argument true is passed to loadGatewayList together with the synced
                // list.
                YRGatewayManager.instance.loadGatewayList(list, true)
                //5.7 更新数据库中的网关信息
                YRIPCHelper.instance.updateGatewayListInDb(account, list, false)
                // 5.6 设备命令记录参数。
                DeviceCmdApi.updateGatewayDeviceCmdParams(YRCXSDK.instance.getUserPassword(), list)
                // 添加对应的连接信息
                YRIPCHelper.instance.connectDevices(null, list, false)
                returnList = YRXHomeHelper.buildGatewayItems(list).toMutableList()
            } else {
                // The marker is put at index 0 so onNext can detect it with firstOrNull.
                val requestErrorInfo = mapOf("reqFail" to true)
                returnList.add(0, requestErrorInfo)
            }
            Observable.just(returnList)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<Map<String, Any?>>>() {
                override fun onCompleted() {
                }

                // Exceptions raised inside the flatMap land here; a first request falls back to
                // the cache, a later one reports the message.
                override fun onError(exception: Throwable?) {
                    if (isFirstRequest) {
                        getGatewayListFormCache(account, false, callback, scCallback, listenerCallback)
                    } else {
                        callback(false, exception?.message ?: "")
                    }
                }

                override fun onNext(t: List<Map<String, Any?>>?) {
                    // Checks for the marker placed by the failure branch; only true counts as a
                    // failed request.
                    val requestFailed = t?.firstOrNull()?.get("reqFail") == true
                    if (requestFailed && isFirstRequest) {
                        getGatewayListFormCache(account, false, callback, scCallback, listenerCallback)
                    } else {
                        scCallback(t ?: listOf())
                    }
                }
            })
    }

    /**
     * Sends one request per key: OTAStatus (any case) uses the HTTP update status, detect switch
     * keys share a single AI attribute request, and all other keys use DeviceCmdApi.getRxAttr.
     * Example: [OTAStatus, S1, S2, K] with S1 and S2 detect switch keys gives three requests.
     * Answers are merged into one map; a key whose answer has no true state is taken from the
     * settings cache when a value is cached there.
     */
    private fun getP2PDeviceAttributeFromCmd(
        account: String,
        deviceId: String,
        modelId: String?,
        requestList: List<String>,
        callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        val observableList: MutableList<Observable<*>> = mutableListOf()
        // Makes sure the AI attribute request is sent only for the first detect switch key in the
        // list.
        var sendAiAttri = false

        requestList.forEach { key ->
            if (key.equals("OTAStatus", true)) {
                // The try only catches exceptions thrown while building the request, not failures
                // of the request itself.
                try {
                    observableList.add(
                        ApiRequest.getDeviceUpdateStatus(key, deviceId)
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else if (YRIPCHelper.instance.isDetectSwitchKey(key)) {
                if (!sendAiAttri) {
                    try {
                        observableList.add(
                            ApiRequest.getDeviceAiAttr(key, deviceId, modelId)
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    sendAiAttri = true
                }
            } else {
                observableList.add(
                    DeviceCmdApi.getRxAttr(deviceId, key)
                )
            }
        }

        Observable.zip(observableList) {
            val dataMap: MutableMap<String, Any?> = mutableMapOf()
            it?.forEach { arg ->
                val argMap: MutableMap<String, Any?>? =
                    arg as? MutableMap<String, Any?>?
                YRLog.d(TAG, "-->> getP2PDeviceAttributeFromCmd arg $argMap ")
                if (!argMap.isNullOrEmpty()) {
                    // Only the first key of each answer is checked; an empty first key means the
                    // answer is merged without checking its state.
                    val cmdKey = argMap.keys.first()
                    if (cmdKey.isEmpty()) {
                        dataMap.putAll(argMap)
                    } else {
                        val responseMap = DataFormatUtil.parseParamAsMap(argMap, cmdKey)
                        YRLog.d(
                            TAG, "-->> getP2PDeviceAttributeFromCmd cmdKey:$cmdKey responseMap:$responseMap"
                        )
                        // A true state means the device answered the key, so the raw answer is
                        // used.
                        if (DataFormatUtil.parseParamAsBoolean(responseMap, "state")) {
                            YRLog.d(TAG, "-->> getP2PDeviceAttributeFromCmd FromNet cmdKey:$cmdKey arg:$argMap")
                            dataMap.putAll(argMap)
                        } else {
                            // 解析失败从缓存中获取
                            val cacheMap = YRSettingInfoManager.instance.getDeviceSettingInfo(deviceId)
                            YRLog.d(
                                TAG, "-->> getP2PDeviceAttributeFromCmd FromCache cmdKey:$cmdKey cacheMap:$cacheMap"
                            )
                            if (!cacheMap.isNullOrEmpty() && cacheMap.containsKey(cmdKey)) {
                                val cacheValue = cacheMap[cmdKey]
                                if (cacheValue != null) {
                                    // The cached value is wrapped in the same {data, state: true}
                                    // shape that a successful answer has.
                                    val cacheResultMap =
                                        mapOf(cmdKey to mapOf("data" to cacheValue, "state" to true))
                                    YRLog.d(
                                        TAG,
                                        "-->> getP2PDeviceAttributeFromCmd FromCache cacheResult:$cacheResultMap"
                                    )
                                    // 存入缓存返回。
                                    dataMap.putAll(cacheResultMap)
                                } else {
                                    // A key that is cached with a null value keeps the failed
                                    // answer, so the caller still sees its state.
                                    dataMap.putAll(argMap)
                                }
                            } else {
                                dataMap.putAll(argMap)
                            }
                        }
                    }
                }
            }
            return@zip dataMap
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Map<String, Any?>>() {
                override fun onCompleted() {
                }

                // Any request or merge error reports the message; no partial result is delivered.
                override fun onError(exception: Throwable?) {
                    callback(false, exception?.message ?: "")
                }

                override fun onNext(t: Map<String, Any?>?) {
                    resultCallback(t ?: mapOf())
                }
            })
    }

    /**
     * Reads all settings from the device through DeviceCmdApi. A failure on a first request falls
     * back to the settings cache with isFirstRequest=false; otherwise the state and message are
     * reported. On success the settings are merged with getExtraAttrs, whose keys overwrite equal
     * setting keys.
     */
    private fun getP2PSettingInfoFromNet(
        account: String, deviceId: String, isFirstRequest: Boolean,
        callback: (Boolean, String) -> Unit, resultCallback: (Map<String, Any?>) -> Unit
    ) {
        DeviceCmdApi.getDeviceSetting(deviceId, { state, message ->
            if (isFirstRequest) {
                getSettingInfoFromCache(account, deviceId, false, callback, resultCallback)
            } else {
                callback(state, message)
            }
        }, { settingInfo ->
            val resultMap: MutableMap<String, Any?> = mutableMapOf()
            settingInfo?.let { resultMap.putAll(it) }
            resultMap.putAll(YRP2PHelper.getExtraAttrs(deviceId, false))
            resultCallback(resultMap)
        })
    }

    /**
     * Looks the device up through getDeviceInfoSync, which also requires a non-empty account and
     * writes gw2Info into the map, then defers to YRP2PHelper.shouldReconnectP2p; false when no
     * device is found.
     */
    fun needOpenDetect(parameters: Map<String, Any?>?): Boolean {
        val deviceInfo = getDeviceInfoSync(parameters)
        if (!deviceInfo.isNullOrEmpty()) {
            return YRP2PHelper.shouldReconnectP2p(deviceInfo!!)
        }
        return false
    }

    /**
     * Gateways return the device map at once; other devices wait for getPackInfoMap and then emit
     * the unchanged device map. That request has no onErrorReturn, so its failure reaches the
     * caller's onError.
     */
    internal fun getPackInfoMap(
        account: String, isGatewayDevice: Boolean, deviceId: String,
        deviceInfoMap: Map<String, Any?>
    ): Observable<Map<String, Any?>> {
        return if (isGatewayDevice) {
            Observable.just(deviceInfoMap)
        } else ApiRequest.getPackInfoMap(
            deviceId, YRDeviceAttrHelper.getBindType(deviceInfoMap)
        ).flatMap {
            Observable.just(deviceInfoMap)
        }
    }

    /**
     * Wraps getDeviceAttr so a single device's setting read can be zipped with others.
     */
    private fun getRxAttr(deviceId: String, cmdKey: String): Observable<MutableMap<String, Any?>> {
        return createGetObservable { listener -> getDeviceAttr(deviceId, listener) }
    }

    /**
     * Wraps getDeviceAttrForP2pSDCard so each device's SD card read can be zipped with others.
     */
    private fun getRxAttrForSDCard(deviceId: String, cmdKey: String): Observable<MutableMap<String, Any?>> {
        return createGetObservable { listener ->
            getDeviceAttrForP2pSDCard(deviceId, listener)
        }
    }

    /**
     * Answers from the settings cache when it holds anything, after adding getExtraAttrs(deviceId,
     * false). With an empty cache, a first request goes to the webrtc path when the device is
     * online and to P2P when it is not, both with isFirstRequest=false; a fallback call returns an
     * empty map.
     */
    internal fun getSettingInfoFromCache(
        account: String,
        deviceId: String, isFirstRequest: Boolean, callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {

        /**
         * 1.从设备设置缓存中查找是否存在响应数据
         */
        val deviceInfo = YRSettingInfoManager.instance.getDeviceSettingInfo(deviceId)
        YRLog.d(TAG, "-->> getSettingInfoFromCache FromCache resultMap:$deviceInfo")

        /**
         * 2.存在则直接返回
         */
        if (!deviceInfo.isNullOrEmpty()) {
            // 更新附加信息。
            val gwInfo = YRP2PHelper.getExtraAttrs(deviceId, false)
            if (gwInfo.isNotEmpty()) {
                // putAll writes the extra attributes into the map returned by getDeviceSettingInfo
                // before that same map is delivered.
                deviceInfo.putAll(gwInfo)
            }
            resultCallback.invoke(deviceInfo)
            return
        }

        /**
         * 3.不存在则从网络中获取
         */
        if (!YRDeviceInfoManager.instance.isOnline(deviceId) && deviceInfo != null) {
            val gwInfo = YRP2PHelper.getExtraAttrs(deviceId)
            deviceInfo.putAll(gwInfo)
        }

        // Online devices are read through their WebSocket handler, offline ones through P2P
        // commands.
        if (isFirstRequest && YRDeviceInfoManager.instance.isOnline(deviceId)) {
            // 直连设备
            getWebrtcSettingInfoFromNet(account, deviceId, false, callback, resultCallback)
        } else if (isFirstRequest) {
            // p2p设备
            getP2PSettingInfoFromNet(account, deviceId, false, callback, resultCallback)
        } else {
            // On the second hop the caller gets an empty map instead of an error.
            resultCallback.invoke(mapOf())
        }
    }

    /**
     * Reads attributes over the network: a request for exactly CloudInfo uses
     * queryCloudStorageInfo, and anything else goes through the device's WebSocket handler.
     * Example: [CloudInfo] queries cloud storage, while [CloudInfo, X] goes to the handler.
     */
    private fun getWebrtcDeviceAttributeFromNet(
        account: String, deviceId: String, modelId: String?,
        requestList: List<String>, isFirstRequest: Boolean, callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        if (requestList.size == 1 && requestList.contains("CloudInfo")) {
            DeviceCmdApi.queryCloudStorageInfo(
                deviceId, "CloudInfo"
            ) { result ->
                resultCallback(result ?: mapOf())
            }
        } else {
            // webrtc or p2p 获取信息
            val handler: WebSocketHandler? = WebSocketHandlerManager.getHandler(deviceId)
            // Only the second lambda handles the answer; the first is an empty callback.
            handler?.getAttr(requestList, {
            }, { _, result ->
                if (result.isNullOrEmpty() && isFirstRequest) {
                    getDeviceAttributeFromCache(
                        account, deviceId, modelId, requestList, false, callback, resultCallback
                    )
                } else {
                    resultCallback(result ?: mapOf())
                }
            })
        }
    }

    /**
     * Reads settings through the WebSocket handler; an empty answer on a first request falls back
     * to the settings cache with isFirstRequest=false, otherwise the answer, or an empty map, is
     * delivered.
     */
    private fun getWebrtcSettingInfoFromNet(
        account: String, deviceId: String, isFirstRequest: Boolean,
        callback: (Boolean, String) -> Unit, resultCallback: (Map<String, Any?>) -> Unit
    ) {
        val handler: WebSocketHandler? = WebSocketHandlerManager.getHandler(deviceId)
        handler?.getDeviceSetting({
        }, { _, settingInfo ->
            if (settingInfo.isNullOrEmpty() && isFirstRequest) {
                getSettingInfoFromCache(account, deviceId, false, callback, resultCallback)
            } else {
                resultCallback(settingInfo ?: mapOf())
            }
        })
    }

    /**
     * Releases the list guard once all three step flags are true; it never closes the guard, which
     * only getDeviceListFromNet does.
     */
    internal fun judgeListParam() {
        YRLog.i(
            TAG,
            "-->> judgeListParam haveRequestCloud:$haveRequestCloud  haveRequestFirmware:$haveRequestFirmware haveRequestWebrtcSDCard:$haveRequestWebrtcSDCard haveRequestListFinish:$haveRequestListFinish"
        )
        if (haveRequestCloud && haveRequestFirmware && haveRequestWebrtcSDCard) {
            haveRequestListFinish = true
        }
    }

    /**
     * false clears all three step flags at the start of a refresh; true marks all of them done at
     * once.
     */
    internal fun resetListRequestParam(value: Boolean) {
        YRLog.i(TAG, "-->> resetListRequestParam:$value")
        haveRequestFirmware = value
        haveRequestCloud = value
        haveRequestWebrtcSDCard = value
    }

    /**
     * Sends each entry of each map in requestList: DeviceName and NotificationSW (any case)
     * through HTTP, every other key as a device command whose value must be a map. Answers are
     * merged by key and passed, together with every requested entry, to
     * YRDeviceCacheManagerP2PObserver. Example: [{DeviceName: {DeviceName: "Hall"}}, {Light: {on:
     * 1}}] gives one rename request and one command.
     */
    private fun setP2PDeviceAttribute(
        account: String, deviceId: String, requestList: MutableList<MutableMap<String, Any?>>,
        callback: (Boolean, String) -> Unit, resultCallback: (Map<String, Any?>) -> Unit
    ) {
        val observableList: MutableList<Observable<*>> = mutableListOf()
        val allRequestMap = mutableMapOf<String, Any?>()
        requestList.forEach { commonMap ->
            commonMap.forEach {
                // Every key is recorded for the cache update after the answer, but only DeviceName
                // and NotificationSW go to the HTTP API; all other keys are sent as device commands.
                allRequestMap[it.key] = it.value
                if (it.key.equals("DeviceName", true)) {
                    try {
                        // The entry is re-read from commonMap under the exact key DeviceName, so
                        // the value is expected to be a map holding DeviceName again.
                        val deviceNameMap = DataFormatUtil.parseParamAsMap(
                            commonMap, "DeviceName"
                        )
                        val deviceName = DataFormatUtil.parseParamAsString(deviceNameMap, "DeviceName")
                        observableList.add(ApiRequest.updateDeviceName(it.key, deviceId, deviceName))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else if (it.key.equals("NotificationSW", true)) {
                    try {
                        val deviceNameMap = DataFormatUtil.parseParamAsMap(
                            commonMap, "NotificationSW"
                        )
                        // NotificationSW is read as an Int from the nested map, the same way
                        // DeviceName is read above.
                        val notificationSw = DataFormatUtil.parseParamAsInt(deviceNameMap, "NotificationSW")
                        observableList.add(ApiRequest.updateDeviceNotice(it.key, deviceId, notificationSw))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    try {
                        // A value that is not a map fails the cast here; the error is logged and
                        // no request is added, but the key stays in allRequestMap.
                        observableList.add(
                            DeviceCmdApi.setRxAttr(deviceId, it.key, it.value as Map<String, Any?>)
                        )
                    } catch (exception: Exception) {
                        YRLog.e(TAG, "-->> setP2PDeviceAttribute dataMap error:${exception.message}")
                    }
                }
            }
        }

        Observable.zip(observableList) {
            val dataMap: MutableMap<String, Any?> = mutableMapOf()
            // A non-map answer or a null value throws inside the try, and the map merged up to
            // that point is emitted.
            try {
                it?.forEach { arg ->
                    val argMap = arg as MutableMap<String, Any?>
                    argMap.keys.forEach { key ->
                        dataMap[key] = argMap[key]!!
                    }
                }
            } catch (exception: Exception) {
                YRLog.e(TAG, "-->> setP2PDeviceAttribute zip error:${exception.message}")
            }
            return@zip dataMap
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(YRDeviceCacheManagerP2PObserver(callback, resultCallback, allRequestMap, account, deviceId))
    }

    /**
     * Command keys go one by one through the handler's setServiceAttr, DeviceName goes through
     * HTTP, and the nested maps of all other keys are flattened into one setRxAttr call. Example:
     * [{A: {a: 1}}, {B: {b: 2}}] with A and B not command keys sends a single setRxAttr with {a:
     * 1, b: 2}. NotificationSW has no special case here. Answers go to
     * YRDeviceCacheManagerWebrtcObserver.
     */
    private fun setWebrtcDeviceAttribute(
        account: String, deviceId: String,
        requestList: MutableList<MutableMap<String, Any?>>, callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        val observableList: MutableList<Observable<*>?> = mutableListOf()
        val rxAttrParams = mutableMapOf<String, Any?>() // rxattr命令写法
        val allRequestMap: MutableMap<String, Any?> = mutableMapOf()

        requestList.forEach { commonMap ->
            commonMap.forEach {
                allRequestMap[it.key] = it.value
                // The command key check runs first, so a command key is never treated as
                // DeviceName or flattened.
                if (YRIPCHelper.instance.isCommandKey(it.key)) {
                    val handler: WebSocketHandler? = WebSocketHandlerManager.getHandler(deviceId)
                    observableList.add(
                        handler?.setServiceAttr(it.key, it.value as Map<String, Any?>),
                    )
                } else if (it.key.equals("DeviceName", true)) {
                    try {
                        val deviceNameMap = DataFormatUtil.parseParamAsMap(
                            commonMap, "DeviceName"
                        )
                        val deviceName = DataFormatUtil.parseParamAsString(deviceNameMap, "DeviceName")
                        observableList.add(ApiRequest.updateDeviceName(it.key, deviceId, deviceName))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    try {
                        // Only the inner map is kept and the outer key is dropped; equal inner
                        // keys from later entries overwrite earlier ones.
                        rxAttrParams.putAll(it.value as Map<String, Any?>)
                    } catch (error: java.lang.Exception) {
                        error.printStackTrace()
                    }
                }
            }
        }

        // 统一请求RxAttr写法
        if (rxAttrParams.isNotEmpty()) {
            // All flattened attributes go out as one request, sent after the per-key requests have
            // been queued.
            val handler: WebSocketHandler? = WebSocketHandlerManager.getHandler(deviceId)
            observableList.add(
                handler?.setRxAttr(rxAttrParams),
            )
        }

        //订阅合并
        Observable.zip(
            observableList
        ) {
            // Merges every answer map by key; a non-map answer fails the cast and a null value
            // fails the !!, and either ends the stream with an error.
            val dataMap: MutableMap<String, Any?> = mutableMapOf()
            it?.forEach { arg ->
                val argMap = arg as MutableMap<String, Any?>
                argMap.keys.forEach { key ->
                    dataMap[key] = argMap[key]!!
                }
            }
            return@zip dataMap
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(YRDeviceCacheManagerWebrtcObserver(callback, deviceId, account, resultCallback, allRequestMap))
    }

    /** ===================================================接口设计==================================================== */

    fun connect(parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        // A missing deviceList becomes the text "null", not an empty string, so it gets past this
        // check and is rejected only when convertData returns nothing.
        val deviceListString = parameters?.get("deviceList").toString()
        if (deviceListString.isEmpty()) {
            callback.invoke(false, "-->> deviceList is empty")
            return
        }
        val deviceList = MapHelper.convertData(deviceListString, object : TypeToken<List<Map<String, Any?>>>() {})
        if (deviceList.isNullOrEmpty()) {
            callback.invoke(false, "-->> device list isNullOrEmpty")
            return
        }

        // Online type 0 goes to the first list and 1 to the second; entries with any other online
        // type are not connected.
        val hubList = deviceList.filter { YRDeviceAttrHelper.getOnlineType(it) == 0 }.toMutableList()
        val p2pOrWebrtcList = deviceList.filter { YRDeviceAttrHelper.getOnlineType(it) == 1 }.toMutableList()
        YRIPCHelper.instance.connectDevices(hubList, p2pOrWebrtcList, false)
        // Success is reported as soon as connectDevices returns.
        callback.invoke(true, "")
    }

    /**
     * Finds the device in the device cache and then in the gateway cache. Online devices are
     * removed through deleteWebrtcDevice; others go through deleteDevice with the values from
     * getCountryCode and getUserPassword and the cached map.
     */
    fun delete(parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        val deviceId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        val uid = YRCXSDK.instance.getCountryCode()
        val userPassword = YRCXSDK.instance.getUserPassword()
        var deviceInfo = YRDeviceInfoManager.instance.getDevice(deviceId)
        if (deviceInfo.isNullOrEmpty()) {
            deviceInfo = YRGatewayManager.instance.getGateway(deviceId)
        }
        // All four values must be present before any delete request is sent.
        if (deviceId.isEmpty() || uid.isEmpty() || userPassword.isEmpty() || deviceInfo == null) {
            callback.invoke(false, "deviceId, uid, userAccount or deviceMap is null ")
            return
        }

        if (YRDeviceInfoManager.instance.isOnline(deviceId)) {
            DeviceRemoveApi.deleteWebrtcDevice(deviceId) { ok, msg -> callback(ok, msg ?: "") }
        } else {
            DeviceRemoveApi.deleteDevice(deviceId, uid, userPassword, deviceInfo) { state, message ->
                callback(state, message)
            }
        }
    }

    /**
     * Clears connections, memory caches, stored setting info, command parameters and WebSocket
     * handlers in that order, then reports true.
     */
    fun destroyData(callback: (Boolean) -> Unit) {
        // 清除设备连接信息
        YRIPCHelper.instance.clearAllConnections()
        // 清除设备列表缓存信息
        YRDeviceInfoManager.instance.clear()
        YRGatewayManager.instance.clear()
        YRSettingInfoManager.instance.clear()
        // 清除数据库中的设置信息。
        DeviceInfoApi.deleteAllSettingInfo(true)
        // 清除设备命令参数缓存
        DeviceCmdApi.clearDeviceCmdParams()
        // 清除所有websocket连接
        WebSocketHandlerManager.cleanAll()
        callback(true)
    }

    /**
     * An empty string clears every connection; otherwise each listed device is disconnected by its
     * uuid and map.
     */
    fun disConnect(parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        val deviceListString = parameters?.get("deviceList").toString()
        if (deviceListString.isEmpty()) {
            YRIPCHelper.instance.clearAllConnections()
            callback.invoke(true, "-->> 成功移除所有设备")
            return
        }
        val deviceList = MapHelper.convertData(deviceListString, object : TypeToken<List<Map<String, Any?>>>() {})
        if (deviceList.isNullOrEmpty()) {
            callback.invoke(false, "-->> device list isNullOrEmpty")
            return
        }
        deviceList.forEach {
            YRIPCHelper.instance.disconnectDevice(YRDeviceAttrHelper.getUuid(it), it)
        }
        callback.invoke(true, "-->> 成功移除相关设备链接")
    }

    /**
     * Without isRequestHttp the cache path answers, with syncRequestHttp deciding the background
     * SdCardInfo refresh. With isRequestHttp, online devices use the webrtc path with
     * isFirstRequest=true, so an empty answer falls back to the cache once, and offline devices
     * use P2P commands. The model passed along is the cached device's type.
     */
    fun getDeviceAttribute(
        parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        // getUserPassword supplies the account value used throughout this object.
        val account = YRCXSDK.instance.getUserPassword()
        val deviceId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        val requestList = DataFormatUtil.parseParamAsList<String>(parameters, "keyList")
        val isRequestHttp = DataFormatUtil.parseBoolean(parameters?.get("isRequestHttp"))
        val syncRequestHttp = DataFormatUtil.parseBoolean(parameters?.get("syncRequestHttp"))
        var deviceInfo = YRDeviceInfoManager.instance.getDevice(deviceId)
        if (deviceInfo.isNullOrEmpty()) {
            deviceInfo = YRGatewayManager.instance.getGateway(deviceId)
        }

        // The device cache lookup above runs before this check but has no effect when the check
        // fails.
        if (account.isEmpty() || deviceId.isEmpty() || requestList.isEmpty()) {
            callback.invoke(false, "-->> account, deviceId, requestList is isNullOrEmpty")
            return
        }

        val model = DataFormatUtil.parseParamAsString(deviceInfo, "type")

        if (!isRequestHttp) {
            getDeviceAttributeFromCache(
                account,
                deviceId, model, requestList, syncRequestHttp, callback, resultCallback
            )
            return
        }

        // 判断设置webrtc或者p2p命令
        if (YRDeviceInfoManager.instance.isOnline(deviceId)) {
            // webrtc
            getWebrtcDeviceAttributeFromNet(
                account, deviceId, model, requestList, true, callback,
                resultCallback
            )
        } else {
            getP2PDeviceAttributeFromCmd(
                account,
                deviceId, model, requestList, callback,
                resultCallback
            )
        }
    }

    /**
     * Reads only the settings cache and never the network: every requested key gets an entry,
     * {state: true, data} when cached and {state: false} otherwise. Example: keys [A, B] with only
     * A cached give {A: {state: true, data: a}, B: {state: false}}.
     */
    fun getDeviceAttributeSync(parameters: Map<String, Any?>?): Map<String, Any?> {
        val result: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
        val deviceId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        val requestList = DataFormatUtil.parseParamAsList<String>(parameters, "keyList")

        if (deviceId.isEmpty() || requestList.isEmpty()) {
            YRLog.e(TAG, "-->> getDeviceAttributeSync deviceId/requestList ")
            return result
        }

        var cacheSettingInfo = YRSettingInfoManager.instance.getDeviceSettingInfo(deviceId)
        if (cacheSettingInfo.isNullOrEmpty()) {
            cacheSettingInfo = mutableMapOf()
        }
        requestList.forEach { key ->
            if (cacheSettingInfo.containsKey(key)) {
                // The !! throws if the key is present but its cached value is null.
                result[key] = mapOf(
                    "state" to true,
                    "data" to cacheSettingInfo[key]!!
                )
            } else {
                result[key] = mapOf("state" to false)
            }
        }
        YRLog.d(TAG, "-->> getDeviceAttributeSync result:$result")
        return result
    }

    /**
     * With isRequestHttp the network is tried first and falls back to the cache; otherwise the
     * cache is read first and falls back to the network.
     */
    fun getDeviceInfo(
        parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit,
        scCallback: (Map<String, Any?>) -> Unit
    ) {
        val account = YRCXSDK.instance.getUserPassword()
        val deviceId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        val isRequestHttp = DataFormatUtil.parseBoolean(parameters?.get("isRequestHttp"))
        if (account.isEmpty() || deviceId.isEmpty()) {
            callback.invoke(false, "account or deviceId is null")
            return
        }

        if (isRequestHttp) {
            // 从网络中获取
            getDeviceInfoFromNet(account, deviceId, true, callback, scCallback)
        } else {
            // 从缓存中获取
            getDeviceInfoFromCache(account, deviceId, true, callback, scCallback)
        }
    }

    /**
     * Looks in the device cache before the gateway cache, the reverse of getDeviceInfoFromCache,
     * and writes gw2Info into the found map before returning it; returns null when the account or
     * id is missing.
     */
    fun getDeviceInfoSync(parameters: Map<String, Any?>?): Map<String, Any?>? {
        val account = YRCXSDK.instance.getUserPassword()
        val deviceId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        if (account.isEmpty() || deviceId.isEmpty()) {
            return null
        }

        var deviceInfo: MutableMap<String, Any?>? = YRDeviceInfoManager.instance.getDevice(deviceId)
        if (deviceInfo.isNullOrEmpty()) {
            deviceInfo = YRGatewayManager.instance.getGateway(deviceId)
        }
        if (deviceInfo != null) {
            deviceInfo["gw2Info"] = YRXHomeHelper.build4gInfo(deviceInfo)
        }
        return deviceInfo
    }

    /**
     * Starts with the network or the cache depending on isRequestHttp; processCallback is an empty
     * callback for this entry point.
     */
    fun getDeviceList(
        parameters: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit,
        listenerCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        val account = YRCXSDK.instance.getUserPassword()
        val isRequestHttp = DataFormatUtil.parseBoolean(parameters?.get("isRequestHttp"))
        if (account.isEmpty()) {
            callback.invoke(false, "account is null")
            return
        }

        if (isRequestHttp) {
            // 从网络中获取
            getDeviceListFromNet(account, true, callback, scCallback, listenerCallback) { }
        } else {
            // 从缓存中获取
            getDeviceListFromCache(account, true, callback, scCallback, listenerCallback) { }
        }
    }

    /**
     * Returns the raw cached device maps without building display items.
     */
    fun getDeviceListOriginDataSync(parameters: Map<String, Any?>?): List<Map<String, Any?>> {
        val deviceInfoList = YRDeviceInfoManager.instance.getAllDevices()
        YRLog.d(TAG, "-->> getDeviceListOriginDataSync deviceInfoList $deviceInfoList")
        return deviceInfoList
    }

    /**
     * Returns the built display items; the list read first is only logged.
     */
    fun getDeviceListSync(parameters: Map<String, Any?>?): List<Map<String, Any?>> {
        val deviceInfoList = YRDeviceInfoManager.instance.getAllDevices()
        YRLog.d(TAG, "-->> getDeviceListSync deviceInfoList $deviceInfoList")
        return YRXHomeHelper.buildDeviceItems(YRDeviceInfoManager.instance.getAllDevices())
    }

    /**
     * Starts with the network or the cache depending on isRequestHttp; each side falls back to the
     * other once.
     */
    fun getGatewayList(
        parameters: Map<String, Any?>?,
        callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit,
        listenerCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        val account = YRCXSDK.instance.getUserPassword()
        val isRequestHttp = DataFormatUtil.parseBoolean(parameters?.get("isRequestHttp"))
        if (account.isEmpty()) {
            callback.invoke(false, "account is null")
            return
        }

        if (isRequestHttp) {
            // 从网络中获取
            getGatewayListFormNet(
                account, true, callback, scCallback,
                listenerCallback,
            )
        } else {
            // 从缓存中获取
            getGatewayListFormCache(
                account, true, callback, scCallback,
                listenerCallback,
            )
        }
    }

    /**
     * Fetches the children of one hub; on a 1000 answer they are stored in the device cache and
     * their cloud info is filled in by getAllHubDeviceConfig before delivery. A 1000 answer with
     * no children emits an empty list; any other answer becomes an error.
     */
    fun getHubChildDeviceList(
        parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit,
        scCallback: (List<Map<String, Any?>>) -> Unit
    ) {
        val hubId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        if (hubId.isEmpty()) {
            callback.invoke(false, "hubDeviceId is null")
            return
        }

        ApiRequest.getGatewayChildList(hubId).flatMap {
            var returnList: MutableList<Map<String, Any?>> = mutableListOf()
            if (it != null && it.code == 1000) {
                // The answer's data is cast to a list of device maps; a null list leaves
                // returnList empty.
                val gatewayList = it.data as List<Map<String, Any?>>?
                if (gatewayList != null) {
                    returnList.addAll(gatewayList)
                    // 存入内存缓存
                    YRDeviceInfoManager.instance.saveDeviceList(gatewayList)
                }
            } else {
                // A failed response is passed on as an error rather than as an empty list.
                return@flatMap Observable.error<MutableList<Map<String, Any?>>>(Throwable("get gateway list form net failed"))
            }

            // The cloud info request is skipped when there are no children.
            if (returnList.isEmpty()) {
                Observable.just(returnList)
            } else {
                getAllHubDeviceConfig(YRCXSDK.instance.getUserPassword(), returnList)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<Map<String, Any?>>>() {
                override fun onCompleted() {
                }

                override fun onError(exception: Throwable?) {
                    callback(false, exception?.message ?: "")
                }

                override fun onNext(t: List<Map<String, Any?>>?) {
                    scCallback(t ?: listOf())
                }
            })
    }

    /**
     * Returns the raw cached gateway maps.
     */
    fun getHubListOriginDataSync(parameters: Map<String, Any?>?): List<Map<String, Any?>> {
        val gatewayList = YRGatewayManager.instance.getAllGateways()
        YRLog.d(TAG, "-->> getHubListOriginDataSync deviceInfoList $gatewayList")
        return gatewayList
    }

    /**
     * Passes the JSON from getAttrDescriptionJson straight to the callback.
     */
    fun getSetChecklist(scCallback: (String) -> Unit) {
        scCallback(YRIPCHelper.instance.getAttrDescriptionJson())
    }

    /**
     * Without isRequestHttp the cache is read first and the network is used only when it is empty;
     * with it, the network is read first and failures or empty answers fall back to the cache
     * once.
     */
    fun getSettingInfo(
        parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        val account = YRCXSDK.instance.getUserPassword()
        val deviceId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        val isRequestHttp = DataFormatUtil.parseBoolean(parameters?.get("isRequestHttp"))
        if (account.isEmpty() || deviceId.isEmpty()) {
            callback.invoke(false, "-->> account or deviceId is null")
            return
        }

        if (!isRequestHttp) {
            // 获取缓存数据，如果没有在去获取最新的
            getSettingInfoFromCache(account, deviceId, true, callback, resultCallback)
            return
        }

        // 联网请求最新的数据
        if (YRDeviceInfoManager.instance.isOnline(deviceId)) {
            // webrtc
            getWebrtcSettingInfoFromNet(account, deviceId, true, callback, resultCallback)
        } else {
            // p2p
            getP2PSettingInfoFromNet(account, deviceId, true, callback, resultCallback)
        }
    }

    /**
     * Runs InitDataLambda inside flatMap so it executes on the io scheduler; a null parameter map
     * gives false, and the callback gets true only for an emitted true.
     */
    fun initData(parameters: Map<String, Any?>?, callback: (Boolean) -> Unit) {
        val lastResultObserver = Observable.just("").flatMap {
            if (parameters != null) InitDataLambda(parameters).invoke(it) else Observable.just(false)
        }
        lastResultObserver.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                }

                override fun onError(exception: Throwable?) {
                    callback(false)
                }

                override fun onNext(t: Boolean?) {
                    callback(t == true)
                }
            })
    }

    /**
     * Passes the token and the value from getClientSecret to DeviceCmdApi.setupToken; both must be
     * non-empty.
     */
    fun p2pConnSetToken(parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        val token = DataFormatUtil.parseParamAsString(parameters, "token")
        val appId: String = YRCXSDK.instance.getClientSecret()
        if (token.isEmpty() || appId.isEmpty()) {
            callback.invoke(false, "token or appId is null")
            return
        }
        DeviceCmdApi.setupToken(token, appId)
        callback.invoke(true, "")
    }

    /**
     * Only the path is required; state and level are passed to initP2PSdk as parsed.
     */
    fun p2pGlobalInit(parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit) {
        val enableBle = DataFormatUtil.parseParamAsInt(parameters, "state")
        val bleAdvInterval = DataFormatUtil.parseParamAsInt(parameters, "level")
        val logPath = DataFormatUtil.parseParamAsString(parameters, "path")

        if (logPath.isEmpty()) {
            callback.invoke(false, "logPath is null")
            return
        }
        DeviceCmdApi.initP2PSdk(enableBle, bleAdvInterval, logPath)
        callback.invoke(true, "")
    }

    /**
     * Routes writes by isOnline: online devices use the WebSocket path and offline ones use P2P
     * commands and HTTP.
     */
    fun setDeviceAttribute(
        parameters: Map<String, Any?>?, callback: (Boolean, String) -> Unit,
        resultCallback: (Map<String, Any?>) -> Unit
    ) {
        val account = YRCXSDK.instance.getUserPassword()
        val deviceId = DataFormatUtil.parseString(parameters?.get("deviceId"))
        val requestList = DataFormatUtil.parseParamAsList<MutableMap<String, Any?>>(parameters, "keyList").toMutableList()
        if (account.isEmpty() || deviceId.isEmpty() || requestList.isEmpty()) {
            callback.invoke(false, "deviceId || account || set attr is empty")
            return
        }

        if (YRDeviceInfoManager.instance.isOnline(deviceId)) {
            setWebrtcDeviceAttribute(account, deviceId, requestList, callback, resultCallback)
        } else {
            setP2PDeviceAttribute(account, deviceId, requestList, callback, resultCallback)
        }
    }
}
