package com.braderix.yrxhome.ui.repository

import com.mivizo.base.utils.JsonConvertUtil
import com.braderix.yrxhome.bean.YRPlatformDevice

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Map<String, Any>>.emitDeviceList(parameters: List<Map<String, Any>>) {
    val response = mutableMapOf<String, Any>()
    response["result_code"] = 0
    val deviceResponse = YRXHomeRepository.getDeviceListFromHomekit(parameters)
    if (deviceResponse.code == 1000) {
        val deviceListData =
            deviceResponse.responsed as Map<String, Any>
        // Round-trips through JSON to turn the untyped map into YRPlatformDevice lists.
        val deviceListjson = JsonConvertUtil.convertToJson(deviceListData)
        val deviceListBean = JsonConvertUtil.convertData<Map<String, List<YRPlatformDevice>>>(
            deviceListjson,
            DeviceListTypeToken()
        )
        response["result_code"] = 100
        // A null parse result becomes an empty map, so result_data is always set on success.
        response["result_data"] = deviceListBean ?: mutableMapOf<String, Any>()
        emit(response)
    } else {
        response["result_code"] = 102
        response["error_msg"] = deviceResponse.errorMsg
        emit(response)
    }
}
