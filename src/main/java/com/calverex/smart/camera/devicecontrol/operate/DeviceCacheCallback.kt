/*
 * Turns the cloud's answer into the offline cache: success folds the list into one JSON object
 * from dpId to dpValue and stores its text, and failure only logs the error message.
 */
package com.calverex.smart.camera.devicecontrol.operate

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.utils.chaos.L

/** Puts the values the cloud keeps for an offline device ({dpId, dpValue} list) into DPOfflineManager's cache. */
class DeviceCacheCallback(private val devId: String) : Business.ResultListener<JSONArray> {
    override fun onSuccess(bizResponse: BusinessResponse?, result: JSONArray?, apiName: String?) {
        // A null result or items that are not objects add nothing, so an empty object is stored; a
        // repeated dpId keeps its last value.
        val dps = JSONObject()
        result?.forEach { item ->
            (item as? JSONObject)?.let { dps[it.getString("dpId")] = it["dpValue"] }
        }
        DPOfflineManager.updateDevDPCache(devId, dps.toJSONString())
    }

    override fun onFailure(bizResponse: BusinessResponse?, result: JSONArray?, apiName: String?) {
        L.e(DPOfflineManager.TAG, "getDeviceCache failed: ${bizResponse?.errorMsg}")
    }
}
