/*
 * Keeps an in-memory cache of data-point values for each device, keyed by dp code, only for
 * devices whose schema has the offline_show_set code. Published dps JSON keyed by dp id is parsed,
 * mapped to dp codes through the device schema, and merged into that device's map. Readers then
 * query single values by code. syncDPValueFromServer asks DPBusiness for the device cache and
 * passes a DeviceCacheCallback along.
 */
package com.calverex.smart.camera.devicecontrol.operate

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.camera.ipccamerasdk.business.DPBusiness
import com.calverex.smart.camera.middleware.DeviceBeanHelper
import com.calverex.smart.camera.utils.chaos.JsonUtil
import com.calverex.smart.camera.utils.chaos.L
import org.json.JSONException

/**
 * OFFLINE SHOW SET DP
 */
@SuppressLint("all")
@Keep
object DPOfflineManager {
    const val TAG = "DPOfflineMgr"

    const val DP_OFFLINE_SHOW_SET = "offline_show_set"

    /**
     * 设备dp缓存,结构
     * NO.1 devId             设备id
     * NO.2 dp   map          dpCode map
     */
    private val mDevMap = mutableMapOf<String, MutableMap<String?, Any?>>()

    /**
     * Scans the schema map for a matching dp id and returns the first match; an unknown device or
     * id gives null.
     */
    private fun getSchemaBean(devId: String?, dpId: String?): SchemaBean? {
        val deviceBean = DeviceBeanHelper.getDeviceBean(devId)
        deviceBean?.schemaMap?.forEach {
            if (it.value.id == dpId) {
                return it.value
            }
        }
        return null
    }

    /**
     * Support is checked on each call by scanning the schema, and every cache read and write
     * repeats the check, so a device without offline_show_set is never served from the cache.
     */
    fun isSupportDPOffline(devId: String?): Boolean {
        val deviceBean = DeviceBeanHelper.getDeviceBean(devId)

        deviceBean?.schemaMap?.forEach {
            if (it.value.code == DP_OFFLINE_SHOW_SET) {
                return true
            }
        }
        return false
    }

    /**
     * Entry point for published dps: blank input or an unsupported device is dropped before any
     * parsing.
     */
    fun updateDevDPCache(devId: String?, dps: String?) {
        L.i(TAG, "update cache from publish")
        if (devId.isNullOrEmpty() || dps.isNullOrEmpty()) {
            return
        }
        if (!isSupportDPOffline(devId)) {
            return
        }
        // A null result (bad JSON or no known ids) leaves the cache untouched.
        getDPCodeMapFromDps(devId, dps)?.let {
            updateDevDPCache(devId, it)
        }
    }

    /**
     * 更新缓存
     *
     * @param devId 设备id
     * @param dpCodeMap key->dpCode
     */
    private fun updateDevDPCache(devId: String?, dpCodeMap: MutableMap<String?, Any?>?) {
        // Merges key by key: cached codes are overwritten, codes not in the update are kept, and a
        // null value is stored as null.
        dpCodeMap?.forEach {
            L.i(TAG, "update cache $it")
            getDevDPCacheMap(devId)?.put(it.key, it.value)
        }
    }

    /**
     * 根据dp id 转换成 dp code
     *
     * @param devId 设备id
     * @param dps dp id map
     */
    private fun getDPCodeMapFromDps(
        devId: String?,
        dps: String?
    ): MutableMap<String?, Any?>? {
        if (dps.isNullOrEmpty()) {
            return null
        }
        // Malformed JSON is logged and handled like an empty payload, which leads to a null
        // return.
        val tempDPIDMap: MutableMap<String?, Any?>? = try {
            JsonUtil.toMap(dps)
        } catch (e: JSONException) {
            L.d(TAG, e.toString())
            null
        }
        val dpCodeMap = mutableMapOf<String?, Any?>()
        tempDPIDMap?.forEach {
            // Ids missing from the schema are skipped; e.g. {"101":true} becomes
            // {"offline_show_set":true} only if id 101 carries that code.
            val schemaBean = getSchemaBean(devId, it.key)
            val key = schemaBean?.code
            if (key != null) {
                dpCodeMap[key] = it.value
            }
        }
        // Returning null instead of an empty map lets the caller skip the update through ?.let.
        return if (dpCodeMap.isEmpty()) null else dpCodeMap
    }

    private fun getDevDPCacheMap(devId: String?): MutableMap<String?, Any?>? {
        if (devId.isNullOrEmpty()) {
            return null
        }
        if (!isSupportDPOffline(devId)) {
            return null
        }
        // Creates and stores an empty map on first access, so even a read for a supported device
        // leaves an entry behind.
        return mDevMap[devId] ?: run {
            val map = mutableMapOf<String?, Any?>()
            mDevMap[devId] = map
            map
        }
    }

    /**
     * 获取当前dp code value
     *
     * @param devId 设备id
     * @param dpCode dp code
     */
    fun getCurrentCacheValue(devId: String?, dpCode: String?): Any? {
        if (devId.isNullOrEmpty() || dpCode.isNullOrEmpty()) {
            return null
        }

        return getDevDPCacheMap(devId)?.get(dpCode)
    }

    /**
     * 当前dp code值是否存在
     *
     * @param devId 设备id
     * @param dpCode dp code
     */
    fun isNotDPSynchronized(devId: String?, dpCode: String?): Boolean {
        if (devId.isNullOrEmpty() || dpCode.isNullOrEmpty()) {
            return false
        }
        // True when a non-null value is cached for the code; a code stored with a null value
        // counts as absent.
        return getDevDPCacheMap(devId)?.get(dpCode) != null
    }


    fun syncDPValueFromServer(devId: String?) {
        if (devId.isNullOrEmpty()) {
            return
        }
        if (!isSupportDPOffline(devId)){
            return
        }
        // A new DPBusiness is made for each call, and the reply goes to the DeviceCacheCallback
        // built for this devId.
        DPBusiness().getDeviceCache(devId,DeviceCacheCallback(devId))
    }
}
