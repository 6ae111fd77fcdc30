package com.braderix.yrxhome.ui.repository

import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

//region net generator
const val YR_API_KEY_PARAM_DEVICE_TYPE = "deviceType"
const val YR_API_KEY_PARAM_APP_VERSION = "appVersion"
const val YR_API_KEY_PARAM_APP_VERSION_CODE = "appVersionCode"
const val YR_API_KEY_PARAM_PHONE_NAME = "phoneName"
const val YR_API_KEY_PARAM_PHONE_VERSION = "phoneVersion"
const val YR_API_KEY_PARAM_PHONE_CODE = "phoneCode"
const val YR_API_KEY_PARAM_PHONE_BRAND = "phoneBrand"
const val YR_API_KEY_PARAM_PHONE_MODEL = "phoneModel"
const val YR_API_KEY_PARAM_PHONE_SCREEN = "phoneScreen"
const val YR_API_KEY_PARAM_PHOTO = "photo"
const val YR_API_KEY_PARAM_PACKAGE_NAME = "packageName"
const val YR_API_KEY_PARAM_PUSH_TOKEN = "pushToken"
const val YR_API_KEY_PARAM_PUSH_TYPE = "push_type"
const val YR_API_KEY_PARAM_ACCOUNT = "account"
const val YR_API_KEY_PARAM_PASSWORD = "password"
const val YR_API_KEY_PARAM_ZONE = "zone"
const val YR_API_KEY_PARAM_COUNTRY = "country"
const val YR_API_KEY_PARAM_LANGUAGE = "language"
const val YR_API_KEY_PARAM_NICKNAME = "nickname"
const val YR_API_KEY_PARAM_EXTRA = "extra"
const val YR_API_CODE_SUCCESS = 1000
//endregion

//region helper
const val YR_RESULT_CODE_SUCCESS = 100
const val YR_RESULT_CODE_FAIL = 102

const val YR_API_KEY_PARAM_RESP_CODE = "resp_code"
const val YR_API_KEY_PARAM_ERROR_MSG = "error_msg"
const val YR_API_KEY_PARAM_RESULT_CODE = "result_code"
const val YR_API_KEY_PARAM_RESULT_DATA = "result_data"

/**
 * Returns data only when the call succeeded, so a null result means either a failed call or a
 * successful call with no data.
 */
fun <T> ApiResponse<T>.getSuccessData(): T? {
    // Success is tested against the literal 1000, the same value as YR_API_CODE_SUCCESS; keep the
    // two in step if the server code changes.
    return if (code == 1000) data else null
}

suspend fun FlowCollector<Map<String, Any>>.emitStopNetworkDetectorResult() {
    val map = mutableMapOf<String, Any>().apply {
        this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_SUCCESS
        this[YR_API_KEY_PARAM_RESULT_DATA] = true
    }
    emit(map)
}

suspend fun FlowCollector<Map<String, Any>>.emitStopNetworkDetectorError(e: Throwable) {
    val map = mutableMapOf<String, Any>().apply {
        this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_FAIL
        // The error map carries the throwable's toString(), which includes its class name, and has
        // no result data entry.
        this[YR_API_KEY_PARAM_ERROR_MSG] = e.toString()
    }
    emit(map)
}

suspend fun FlowCollector<Map<String, Any>>.emitUpdateHomeSelectedIndex(index: Int) {
    val map = mutableMapOf<String, Any>().apply {
        // Only the result code is sent; collectors get no data entry here.
        this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_SUCCESS
    }
    // The index is saved before the result is emitted, so a collector reacting to the emission can
    // already read it back.
    YRDataMMKVHelper.saveHomeSelectedIndex(index)
    emit(map)
}

suspend fun FlowCollector<Map<String, Any>>.emitUpdateMessageStatus(type: Int, id: String) {
    val map = mutableMapOf<String, Any>()
    val result = YRXHomeRepository.homeApi.updateMsgReadState(
        YRUpdateMsgStatusBody(type, id)
    ).firstOrNull()
    // A flow that completes without emitting leaves result null and reports YR_RESULT_CODE_FAIL,
    // the same as a non-success server code.
    map[YR_API_KEY_PARAM_RESULT_CODE] =
        if (result != null && result.code == YR_API_CODE_SUCCESS) YR_RESULT_CODE_SUCCESS else YR_RESULT_CODE_FAIL
    emit(map)
}

suspend fun FlowCollector<Map<String, Any>>.emitUpdateMessageStatusError(e: Throwable) {
    val map = mutableMapOf<String, Any>().apply {
        this[YR_API_KEY_PARAM_RESULT_CODE] = YR_RESULT_CODE_FAIL
        this[YR_API_KEY_PARAM_ERROR_MSG] = e.toString()
    }
    emit(map)
}
//endregion
