/*
 * Each method names a cloud path and builds its parameters. Typed calls pass a bean class, while
 * untyped ones pass classT null with a lambda that turns the raw JSON into maps or lists. The
 * RxAttr calls also take a command key and return a map rather than a BaseResponse. A null device
 * id is sent as an empty uuid rather than left out.
 */
package com.braderix.yripc.repository

import com.braderix.yripc.bean.AppVersionResult
import com.braderix.yripc.bean.BaseResponse
import com.braderix.yripc.bean.DeviceInfo
import com.braderix.yripc.bean.DeviceListResult
import com.braderix.yripc.bean.PackInfo
import com.braderix.yripc.middleservice.helper.MapHelper
import rx.Observable

/**
 * The camera cloud requests of yripc, each one path of the cloud sent through [WebApiRxHelper]
 * (the yrbusiness gateway): devices, hubs, cloud-storage packs, firmware versions and attributes.
 */
internal object ApiRequest {

    /**
     * Converts the JSON with ResponseDataType; when MapHelper gives null, getDeviceInfoMap
     * replaces it with an empty map.
     */
    private fun parseMap(json: String?): Map<String, Any?>? = MapHelper.convertData(json, ResponseDataType())

    @JvmStatic
    fun getDeviceList(page: Int, pageSize: Int): Observable<BaseResponse<DeviceListResult>> =
        WebApiRxHelper.requestGetSecret("device/list", mapOf("page" to page, "per_page" to pageSize), classT = DeviceListResult::class.java)

    /**
     * A null deviceId is sent as an empty uuid, so the request still goes out.
     */
    @JvmStatic
    fun getDeviceInfo(deviceId: String?): Observable<BaseResponse<DeviceInfo>> =
        WebApiRxHelper.requestGetSecret("device/info", mapOf("uuid" to (deviceId ?: "")), classT = DeviceInfo::class.java)

    /** The device's info as a map; a failed answer gives an empty map. */
    @JvmStatic
    fun getDeviceInfoMap(deviceId: String): Observable<Map<String, Any?>> =
        WebApiRxHelper.requestGetSecret<Map<String, Any?>>("device/info", mapOf("uuid" to deviceId), classT = null) { parseMap(it) ?: emptyMap() }
            .map { response -> if (response != null && response.code == 1000) response.data ?: emptyMap() else emptyMap() }

    /**
     * The answer's data is passed through unparsed by the identity lambda.
     */
    @JvmStatic
    fun deleteDevice(deviceId: String?): Observable<BaseResponse<Any?>> =
        WebApiRxHelper.requestPostSecret<Any?>("device/delete", mapOf("uuid" to (deviceId ?: "")), classT = null) { it }

    /**
     * Hubs are removed through their own path rather than device/delete.
     */
    @JvmStatic
    fun deleteGatewayDevice(deviceId: String?): Observable<BaseResponse<Any?>> =
        WebApiRxHelper.requestPostSecret<Any?>("device/del-gateway", mapOf("uuid" to (deviceId ?: "")), classT = null) { it }

    /** The hubs with their children, as maps. */
    @JvmStatic
    fun getGatewayDevices(): Observable<BaseResponse<List<Map<String, Any?>>>> =
        WebApiRxHelper.requestGetSecret<List<Map<String, Any?>>>("device/level-list", mapOf(), classT = null) { json ->
            MapHelper.convertData(json, object : com.google.gson.reflect.TypeToken<List<Map<String, Any?>>>() {}) ?: emptyList()
        }

    /**
     * Unlike getGatewayDevices, the parsed list is not defaulted, so the data may be null when the
     * JSON does not convert.
     */
    @JvmStatic
    fun getGatewayChildList(hubId: String): Observable<BaseResponse<Any?>> =
        WebApiRxHelper.requestGetSecret<Any?>("device/gateway-child-list", mapOf("uuid" to hubId), classT = null) { json ->
            MapHelper.convertData(json, object : com.google.gson.reflect.TypeToken<List<Map<String, Any?>>>() {})
        }

    /**
     * bind_type is sent exactly as given, next to the uuid.
     */
    @JvmStatic
    fun getPackInfo(deviceId: String?, bindType: Int): Observable<BaseResponse<PackInfo>> =
        WebApiRxHelper.requestGetSecret("pack/info", mapOf("uuid" to (deviceId ?: ""), "bind_type" to bindType), classT = PackInfo::class.java)

    /** Every cloud-storage pack of the account. */
    @JvmStatic
    fun getAllPackInfo(): Observable<BaseResponse<Any?>> =
        WebApiRxHelper.requestGetSecret<Any?>("pack/list", mapOf(), classT = null) { json ->
            MapHelper.convertData(json, object : com.google.gson.reflect.TypeToken<List<PackInfo>>() {})
        }

    /**
     * Sends the same request as getPackInfo; the non-null id goes straight through.
     */
    @JvmStatic
    fun getPackInfoMap(deviceId: String, bindType: Int): Observable<BaseResponse<PackInfo>> = getPackInfo(deviceId, bindType)

    /** The newest firmware of a model. */
    @JvmStatic
    fun getHardVersion(model: String): Observable<BaseResponse<AppVersionResult>> =
        WebApiRxHelper.requestGetSecret("version/hard", mapOf("model" to model), classT = AppVersionResult::class.java)

    /**
     * The key and deviceId go to requestGetSecretRxAttr along with the path, and the answer comes
     * back as a map rather than a BaseResponse.
     */
    @JvmStatic
    fun getDeviceUpdateStatus(key: String, deviceId: String): Observable<Map<String, Any?>> =
        WebApiRxHelper.requestGetSecretRxAttr(key, deviceId, "device/upgrade-status", mapOf("uuid" to deviceId))

    /**
     * Sent as a POST; a null modelId is sent as an empty model.
     */
    @JvmStatic
    fun getDeviceAiAttr(key: String, deviceId: String, modelId: String?): Observable<Map<String, Any?>> =
        WebApiRxHelper.requestPostSecretRxAttr(key, deviceId, "device/attr/get", mapOf("uuid" to deviceId, "model" to (modelId ?: "")))

    /**
     * requestRxAttr gets no separate deviceId, so the uuid travels only in the parameters.
     */
    @JvmStatic
    fun updateDeviceName(key: String, deviceId: String, deviceName: String): Observable<Map<String, Any?>> =
        WebApiRxHelper.requestRxAttr(key, "device/up-name", mapOf("uuid" to deviceId, "name" to deviceName))

    /**
     * notice is sent unchanged as is_notice.
     */
    @JvmStatic
    fun updateDeviceNotice(key: String, deviceId: String, notice: Int): Observable<Map<String, Any?>> =
        WebApiRxHelper.requestRxAttr(key, "device/up-notice", mapOf("uuid" to deviceId, "is_notice" to notice))
}
