/*
 * Wraps the app's middle-service requests as RxJava 1 Observables and, for device attributes,
 * turns replies into per-key result maps that are also saved for the device. Each public request
 * method passes a request object into one of three builders. createObservable turns the reply into
 * a BaseResponse through ResponseConvertCallback, and createRxObservable passes it to
 * CodeCheckCallback. createGetRxObservable parses the reply itself. In that parsed path, errors
 * are never sent through onError; they come back as map entries whose "state" is false. Successful
 * detect-switch or OTA reads go through updateAttr, which merges them into YRSettingInfoManager
 * and then starts a DeviceSettingApi update.
 */
package com.braderix.yripc.repository

import android.annotation.SuppressLint
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.greendao.processor.DeviceSettingApi
import com.braderix.yripc.middleservice.helper.MapHelper
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import com.braderix.yripc.middleservice.manager.YRSettingInfoManager
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * CheckResult is suppressed because both updateAttr overloads call subscribe and do not keep the
 * Subscription it returns.
 */
@SuppressLint("CheckResult")
object WebApiRxHelper {

    /**
     * 获取属性
     */
    private fun getDeviceAttrFail(
        cmdKey: String,
        error: String
    ): MutableMap<String, Any?> {
        // Outer result map keyed by attribute name, in the same shape the success path of
        // createGetRxObservable builds, but with "state" false and a "msg" text instead of "data".
        val map = mutableMapOf<String, Any?>()
        // In the detect-switch branch, this one attrMap instance is stored under all ten keys, so
        // a change to the value under one key shows up under every other key.
        val attrMap = mutableMapOf<String, Any>()
        // A detect-switch key fails all ten detect entries together, because the success path also
        // fills all ten from one reply. For example, "FaceDetectSW" failing yields ten entries,
        // each {state=false, msg=error}. Any other key yields a single entry.
        if (YRIPCHelper.instance.isDetectSwitchKey(cmdKey)) {

            attrMap["state"] = false
            attrMap["msg"] = error
            map["HumanDetectSW"] = attrMap
            map["HumanDetectCurrentMode"] = attrMap

            map["FaceDetectSW"] = attrMap
            map["FaceDetectCurrentMode"] = attrMap

            map["VehicleDetectSW"] = attrMap
            map["VehicleDetectCurrentMode"] = attrMap

            map["PackageDetectSW"] = attrMap
            map["PackageDetectCurrentMode"] = attrMap

            map["AnimalDetectSW"] = attrMap
            map["AnimalDetectCurrentMode"] = attrMap
        } else {

            attrMap["state"] = false
            attrMap["msg"] = error
            map[cmdKey] = attrMap
        }
        return map
    }

    /**
     * 更新属性
     */
    private fun updateAttr(deviceId: String, cmdKey: String, data: Any) {
        // Wraps the single value as a one-entry map so it can go through the same merge and update
        // calls as the map overload below.
        val map = mapOf(cmdKey to data)
        // The in-memory merge happens at once, before the remote update is even subscribed, and it
        // is not rolled back if that update fails.
        YRSettingInfoManager.instance.mergeDeviceSettingInfo(deviceId, map)
        // The call can return null. The ?. chain then skips the subscription, leaving only the
        // local merge from the line above.
        val blocking = DeviceSettingApi.updateDeviceSettingInfo(
            true,
            YRCXSDK.getUserPassword(),
            false,
            deviceId,
            map
        )
        // The update runs on the io scheduler and its result is delivered on the Android main
        // thread to UpdateAttrObserver.
        blocking?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(UpdateAttrObserver())
    }

    /**
     * 获取属性
     */
    private fun createGetRxObservable(
        cmdKey: String, deviceId: String,
        block: ((YRMiddleServiceResponse<Any?>) -> Unit) -> Unit
    ): Observable<Map<String, Any?>> {
        // Single.create does no work until subscription, and each subscriber runs block again,
        // sending a new request.
        return Single.create<Map<String, Any?>> { subscriber ->
            block {
                var mapResult: MutableMap<String, Any?> = mutableMapOf()
                // A code of 1000 on the middle-service response means the call itself went
                // through. Any other code goes to the failure map at the end.
                if (it.code == 1000) {

                    // The body is read as a string and converted to a map. Its "data" entry holds
                    // a nested object with its own "code" and "data".
                    val result = DataFormatUtil.parseString(it.responsed)

                    val cody = MapHelper.convertData(result, object : TypeToken<Map<String, Any?>>(){})
                    // If the conversion gives null, data stays null and the code check below
                    // decides what happens.
                    val data = cody?.let { body -> DataFormatUtil.parseParamAsMap(body, "data") }

                    // This second code, also compared with 1000, is the server's own result inside
                    // the body, separate from the transport code checked above.
                    val codeInt = DataFormatUtil.parseParamAsInt(data, "code")
                    if (codeInt == 1000) {

                        // The inner "data" map holds the attribute values. Its keys depend on
                        // cmdKey, as the branches below show.
                        val dataMap = DataFormatUtil.parseParamAsMap(data, "data")
                        XLogHelper.instance.log(
                            "${
                                this@WebApiRxHelper.javaClass
                                    .name
                            }", "-->> createGetRxObservable dataMap ${dataMap}"
                        )
                        // Asking for any one of the ten detect keys parses and returns all ten,
                        // because one reply carries the whole detect group.
                        when (cmdKey) {
                            "HumanDetectSW", "HumanDetectCurrentMode",
                            "FaceDetectSW", "FaceDetectCurrentMode",
                            "VehicleDetectSW", "VehicleDetectCurrentMode",
                            "PackageDetectSW", "PackageDetectCurrentMode",
                            "AnimalDetectSW", "AnimalDetectCurrentMode" -> {

                                // 移动侦测开关
                                val motionDetectSW =
                                    DataFormatUtil.parseParamAsInt(dataMap, "HumanDetectSW")
                                val motionDetectCurrentMode =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "HumanDetectCurrentMode"
                                    )

                                val faceDetectSW =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "FaceDetectSW"
                                    )
                                val faceDetectCurrentMode =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "FaceDetectCurrentMode"
                                    )

                                val vehicleDetectSW =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "VehicleDetectSW"
                                    )
                                val vehicleDetectCurrentMode =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "VehicleDetectCurrentMode"
                                    )

                                val packageDetectSW =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "PackageDetectSW"
                                    )
                                val packageDetectCurrentMode =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "PackageDetectCurrentMode"
                                    )

                                val animalDetectSW =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "AnimalDetectSW"
                                    )
                                val animalDetectCurrentMode =
                                    DataFormatUtil.parseParamAsInt(
                                        dataMap,
                                        "AnimalDetectCurrentMode"
                                    )

                                // 移动侦测开关
                                val offOn = mapOf("state" to true, "data" to motionDetectSW)
                                // Every success entry has the shape {state=true, data=parsed
                                // value}. This matches the {state=false, msg=...} failure shape
                                // from getDeviceAttrFail, so callers can test "state" for any key.
                                mapResult["HumanDetectSW"] = offOn
                                // 移动侦测模式
                                val currentMode = mapOf("state" to true, "data" to motionDetectCurrentMode)
                                mapResult["HumanDetectCurrentMode"] = currentMode

                                // 人形开关
                                val humanOffOn = mapOf("state" to true, "data" to faceDetectSW)
                                mapResult["FaceDetectSW"] = humanOffOn
                                // 人形模式
                                val humanOffOnCurrentMode = mapOf("state" to true, "data" to faceDetectCurrentMode)
                                mapResult["FaceDetectCurrentMode"] = humanOffOnCurrentMode

                                // 车辆开关
                                val carOff = mapOf("state" to true, "data" to vehicleDetectSW)
                                mapResult["VehicleDetectSW"] = carOff
                                // 车辆模式
                                val carOffCurrentMode = mapOf("state" to true, "data" to vehicleDetectCurrentMode)
                                mapResult["VehicleDetectCurrentMode"] = carOffCurrentMode

                                // 包裹开关
                                val packageOff = mapOf("state" to true, "data" to packageDetectSW)
                                mapResult["PackageDetectSW"] = packageOff
                                // 包裹模式
                                val packageOffCurrentMode = mapOf("state" to true, "data" to packageDetectCurrentMode)
                                mapResult["PackageDetectCurrentMode"] = packageOffCurrentMode

                                // 动物开关
                                val animalOff = mapOf("state" to true, "data" to animalDetectSW)
                                mapResult["AnimalDetectSW"] = animalOff
                                // 动物模式
                                val animalOffCurrentMode = mapOf("state" to true, "data" to animalDetectCurrentMode)
                                mapResult["AnimalDetectCurrentMode"] = animalOffCurrentMode

                                // 保存本地
                                val attrs = mapOf(
                                    //移动侦测
                                    "HumanDetectSW" to motionDetectSW, // 开关
                                    "HumanDetectCurrentMode" to motionDetectCurrentMode,
                                    //人形
                                    "FaceDetectSW" to faceDetectSW, // 开关
                                    "FaceDetectCurrentMode" to faceDetectCurrentMode,
                                    //车辆
                                    "VehicleDetectSW" to vehicleDetectSW, // 开关
                                    "VehicleDetectCurrentMode" to vehicleDetectCurrentMode,
                                    // 包裹
                                    "PackageDetectSW" to packageDetectSW, // 开关
                                    "PackageDetectCurrentMode" to packageDetectCurrentMode,
                                    // 动物
                                    "AnimalDetectSW" to animalDetectSW, // 开关
                                    "AnimalDetectCurrentMode" to animalDetectCurrentMode
                                )
                                // Saves all ten raw values in one call to the map overload, which
                                // merges them locally and updates DeviceSettingApi.
                                updateAttr(deviceId, attrs)
                            }
                            "OTAStatus" -> {

                                // The OTA status is read from the "type" field of the inner data,
                                // not from a field named "OTAStatus".
                                val OTAStatus =
                                    DataFormatUtil.parseParamAsInt(dataMap, "type")

                                val offOn = mapOf("state" to true, "data" to OTAStatus)
                                mapResult["OTAStatus"] = offOn

                                // Uses the single-key overload, so only "OTAStatus" is merged and
                                // updated.
                                updateAttr(deviceId, "OTAStatus", OTAStatus)
                            }
                            else -> {
                                // Keys this parser does not handle come back as a failure even
                                // though both codes were 1000. Nothing is saved for them.
                                mapResult = getDeviceAttrFail(
                                    cmdKey,
                                    " 请求成功， 未处理数据 "
                                )
                                // 未处理数据
                                subscriber.onSuccess(mapResult)
                                // Returning here stops the line-260 onSuccess from running, so the
                                // Single is only completed once.
                                return@block
                            }
                        }
                    } else {
                        // The inner server code was not 1000. Its value is put into the message
                        // for every affected key.
                        mapResult = getDeviceAttrFail(
                            cmdKey,
                            "-->> code ${codeInt} "
                        )
                    }
                } else {
                    // The transport code was not 1000. The whole response's string form becomes
                    // the message.
                    mapResult = getDeviceAttrFail(
                        cmdKey,
                        "-->> response ${it} "
                    )
                }
                // Reached after a handled detect or OTA reply, or after either failure branch. It
                // emits the single map that the Observable delivers.
                subscriber.onSuccess(mapResult)
            }
        }.toObservable()
    }

    /**
     * 创建
     */
    private fun <T> createObservable(
        classT: Class<T>?,
        block: ((YRMiddleServiceResponse<Any?>) -> Unit) -> Unit,
        jsonBlock: ((json: String) -> T)? = null
    ): Observable<BaseResponse<T>> {
        // The casts let one untyped ResponseConvertCallback serve any T. ResponseConvertCallback
        // receives the subscriber, classT and the optional jsonBlock and completes the Single.
        return Single.create<BaseResponse<T>> { subscriber ->
            @Suppress("UNCHECKED_CAST") block(ResponseConvertCallback(subscriber as rx.SingleSubscriber<in BaseResponse<Any?>>, classT, jsonBlock as ((String?) -> Any?)?))
        }.toObservable()
    }

    /**
     * 创建回调
     */
    private fun createRxObservable(
        cmdKey: String,
        block: ((YRMiddleServiceResponse<Any?>) -> Unit) -> Unit
    ): Observable<Map<String, Any?>> {
        // The reply goes to CodeCheckCallback with the key. Unlike createGetRxObservable, nothing
        // is parsed here and nothing is saved for a device.
        return Single.create<Map<String, Any?>> { subscriber ->
            block(CodeCheckCallback(cmdKey, subscriber))
        }.toObservable()
    }


    /**
     * global
     */
    fun <T> requestGetGlobal(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        classT: Class<T>?,
        jsonBlock: ((json: String) -> T)? = null
    ): Observable<BaseResponse<T>> {
        // Pairs a GetGlobalRequest with createObservable. The request runs only when the returned
        // Observable is subscribed.
        return createObservable(
            classT,
            GetGlobalRequest(path, requestParams, headers), jsonBlock
        )
    }

    /**
     * normal
     */
    fun <T> requestGetNormal(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        classT: Class<T>?,
        jsonBlock: ((json: String) -> T)? = null
    ): Observable<BaseResponse<T>> {
        // Same pattern as requestGetGlobal, with GetNormalRequest as the block.
        return createObservable(
            classT,
            GetNormalRequest(path, requestParams, headers), jsonBlock
        )
    }

    /**
     * secret
     */
    fun <T> requestGetSecret(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        classT: Class<T>?,
        jsonBlock: ((json: String) -> T)? = null
    ): Observable<BaseResponse<T>> {
        // Same pattern, with GetSecretRequest as the block.
        return createObservable(
            classT,
            GetSecretRequest(path, requestParams, headers), jsonBlock
        )
    }


    /**
     * secret
     */
    fun <T> requestGetSecretS3(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        classT: Class<T>?,
        jsonBlock: ((json: String) -> T)? = null
    ): Observable<BaseResponse<T>> {
        // Same pattern, with GetSecretS3Request as the block.
        return createObservable(
            classT,
            GetSecretS3Request(path, requestParams, headers), jsonBlock
        )
    }

    /**
     * Attribute read whose reply is parsed by createGetRxObservable. For detect-switch and OTA
     * keys, values are also saved under deviceId. The result is always a map, never an error.
     */
    fun requestGetSecretRxAttr(
        key: String, deviceId: String,
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf()
    ): Observable<Map<String, Any?>> {
        // key picks the parsing branch in createGetRxObservable, and deviceId is where updateAttr
        // saves the values.
        return createGetRxObservable(
            key,
            deviceId,
            GetSecretRxAttrRequest(path, requestParams, headers)
        )
    }

    /**
     * normal
     */
    fun <T> requestPostNormal(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        classT: Class<T>?,
        jsonBlock: ((json: String) -> T)? = null
    ): Observable<BaseResponse<T>> {
        // Same pattern as the GET methods, with PostNormalRequest as the block.
        return createObservable(
            classT,
            PostNormalRequest(path, requestParams, headers), jsonBlock
        )
    }

    /**
     * secret
     */
    fun <T> requestPostSecret(
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf(),
        classT: Class<T>?,
        jsonBlock: ((json: String) -> T)? = null
    ): Observable<BaseResponse<T>> {
        // Same pattern, with PostSecretRequest as the block.
        return createObservable(
            classT,
            PostSecretRequest(path, requestParams, headers), jsonBlock
        )
    }

    /**
     * Same behaviour as requestGetSecretRxAttr, but the block is a PostSecretRxAttrRequest.
     */
    fun requestPostSecretRxAttr(
        key: String, deviceId: String,
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf()
    ): Observable<Map<String, Any?>> {
        // The parsing, failure maps and local saving are shared with requestGetSecretRxAttr
        // through createGetRxObservable.
        return createGetRxObservable(
            key,
            deviceId,
            PostSecretRxAttrRequest(path, requestParams, headers)
        )
    }

    /**
     * Takes no deviceId, because createRxObservable only passes the key and the reply to
     * CodeCheckCallback.
     */
    fun requestRxAttr(
        key: String,
        path: String,
        requestParams: Map<String, Any?>,
        headers: Map<String, String> = mapOf()
    ): Observable<Map<String, Any?>> {
        // Each subscription sends a new RxAttrRequest, because createRxObservable builds its
        // Single with Single.create.
        return createRxObservable(
            key,
            RxAttrRequest(path, requestParams, headers)
        )
    }

    /**
     * 更新属性
     */
    private fun updateAttr(deviceId: String, data: Map<String, Any?>?) {
        // 保存本地
        if (data != null) {
            // Merges the whole map locally before the remote call starts. A null map skips both
            // steps.
            YRSettingInfoManager.instance.mergeDeviceSettingInfo(deviceId, data)
            // Same arguments as the single-key overload, but sends the whole map, for example all
            // ten detect values from one reply.
            val blocking = DeviceSettingApi.updateDeviceSettingInfo(
                true,
                YRCXSDK.getUserPassword(),
                false,
                deviceId,
                data
            )
            // Same scheduling as the single-key overload, but the result goes to
            // UpdateAttrInnerObserver instead of UpdateAttrObserver.
            blocking?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(UpdateAttrInnerObserver())
        }
    }
}
