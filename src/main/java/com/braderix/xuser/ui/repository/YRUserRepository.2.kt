package com.braderix.xuser.ui.repository

import com.mivizo.business.apisdk.client.bean.ApiResponse

/**
 * Keys for request and result maps; changing a string changes what the other side must read.
 */
const val YR_API_KEY_PARAM_ACCOUNT: String = "account"
const val YR_API_KEY_PARAM_PASSWORD: String = "password"
const val YR_API_KEY_PARAM_COUNTRY: String = "country"
const val YR_API_KEY_PARAM_ERROR: String = "error"
const val YR_API_KEY_PARAM_EXTRA: String = "extra"
const val YR_API_KEY_PARAM_UID: String = "uid"
const val YR_API_KEY_PARAM_API_TOKEN: String = "api_token"
const val YR_API_KEY_PARAM_REFRESH_TOKEN: String = "refresh_token"
const val YR_API_KEY_PARAM_EXPIRE_TIME: String = "expire_time"
const val YR_API_KEY_PARAM_REGISTER_COUNTRY: String = "register_country"

const val YR_API_KEY_PARAM_PHONE_BRAND: String = "phone_brand"
const val YR_API_KEY_PARAM_PHONE_NAME: String = "phone_name"
const val YR_API_KEY_PARAM_PHONE_MODEL: String = "phone_model"
const val YR_API_KEY_PARAM_CODE: String = "code"
const val YR_API_KEY_PARAM_TYPE: String = "type"
const val YR_API_KEY_PARAM_DEVICE_TYPE: String = "device_type"
const val YR_API_KEY_PARAM_APP_VERSION: String = "app_version"

/**
 * Response Key Param
 */
const val YR_API_KEY_PARAM_RESP_CODE: String = "resp_code"
const val YR_API_KEY_PARAM_ERROR_MSG: String = "error_msg"

/**
 * User Defined Param
 */
const val YR_API_KEY_PARAM_RESULT_CODE: String = "result_code"
const val YR_API_KEY_PARAM_MESSAGE: String = "message"
const val YR_API_KEY_PARAM_RESULT_DATA: String = "result_data"

/**
 * User Defined Param
 */
const val YR_API_KEY_PARAM_LOGIN_DATA: String = "loginData"
const val YR_API_KEY_PARAM_LOGIN_IS_LOGIN_SUCCESS: String = "isLoginSuccess"


/**
 * Result codes reported to callers; only 100 means success, and 102 is the generic failure.
 */
const val YR_RESULT_CODE_SUCCESS: Int = 100

const val YR_RESULT_CODE_FAIL: Int = 102

const val YR_RESULT_CODE_SERVER_BASE_URL_INVALID: Int = 121
const val YR_RESULT_CODE_LOGIN_EXCEPTION: Int = 122
const val YR_RESULT_CODE_TUYA_LOGIN_FAIL: Int = 123
const val YR_RESULT_CODE_REGISTER_EXCEPTION: Int = 124



/**
 * Unlike the positive result codes, this one is negative.
 */
const val YR_RESULT_CODE_LOGIN_EXCEPTION_ERROR: Int = -1

/**
 * Returns data only when the response passes isSuccess, so a failed call yields null even if the
 * server filled data; null can also mean a success with no data.
 */
fun <T> ApiResponse<T>.getSuccessData(): T? {
    return if(isSuccess()) data else null
}

/**
 * Success here is only the server code 1000, which is a different scale from the YR_RESULT_CODE
 * values such as 100 and 102.
 */
fun <T> ApiResponse<T>.isSuccess(): Boolean {
    return this.code == 1000
}
