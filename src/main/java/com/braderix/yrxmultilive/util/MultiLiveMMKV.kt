/*
 * Holds multi-live settings for the home panel. devicePreviewFile persists in this object's own
 * MMKV instance. The two sort lists live in the middle-service native cache under the YRHomePannel
 * module. Their keys are prefixed with YRCXSDK.getCacheKeyPrefix(), so each prefix keeps separate
 * lists. Every list read or write makes a synchronous request.
 */
package com.braderix.yrxmultilive.util

import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.tencent.mmkv.MMKV
import com.braderix.YRCXSDK

object MultiLiveMMKV : MMKVOwner {
    private const val KEY_MULTI_LIVE_SORT_ADD = "multi_live_sort_add"
    private const val KEY_MULTI_LIVE_SORT_REMOVE = "multi_live_sort_remove"

    override val kv: MMKV = MMKV.mmkvWithID("MultiLiveMMKV")

    /**
     * Read and written directly through the kv instance by MMKVNullableProperty.
     */
    var devicePreviewFile: String? by MMKVNullableProperty<String>(kv, MMKV::decodeString, MMKV::encode)

    fun getCache(moduleName: String, key: String): Any? {
        val response: YRMiddleServiceResponse<*>? = YRMiddleServiceManager.request(
            "yrcx://yrnative/getcache",
            mapOf("moduleName" to moduleName, "key" to key)
        )
        // Returns the raw payload, or null when no response came back.
        return response?.responsed
    }

    fun setCache(moduleName: String, key: String, value: String): Any? {
        val response: YRMiddleServiceResponse<*>? = YRMiddleServiceManager.request(
            "yrcx://yrnative/setcache",
            mapOf("moduleName" to moduleName, "key" to key, "value" to value)
        )
        return response?.responsed
    }

    /**
     * Reads null when the cached value is not a String; assigning null stores an empty string
     * instead.
     */
    var multiLiveSortAdd: String?
        get() = getCache("YRHomePannel", "${YRCXSDK.getCacheKeyPrefix()}_YR_MULTI_PLAYER_ACTIVE_LIST") as? String
        set(listStr) {
            setCache("YRHomePannel", "${YRCXSDK.getCacheKeyPrefix()}_YR_MULTI_PLAYER_ACTIVE_LIST", listStr ?: "")
        }

    /**
     * Works the same as multiLiveSortAdd, but with the removed-list cache key.
     */
    var multiLiveSortRemove: String?
        get() = getCache("YRHomePannel", "${YRCXSDK.getCacheKeyPrefix()}_YR_MULTI_PLAYER_REMOVED_LIST") as? String
        set(listStr) {
            setCache("YRHomePannel", "${YRCXSDK.getCacheKeyPrefix()}_YR_MULTI_PLAYER_REMOVED_LIST", listStr ?: "")
        }
}
