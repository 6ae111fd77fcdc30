package com.mivizo.business.apisdk.middleservice

//业务模块名称
const val YR_BUSINESS_MODULE = "yrbusiness"

const val YR_BUSINESS_FUNCTION_INIT = "init"
const val YR_BUSINESS_FUNCTION_REGISTER = "register"
const val YR_BUSINESS_FUNCTION_SET_PARAM = "setparamters"
const val YR_BUSINESS_FUNCTION_GET_PARAM = "getparamters"
const val YR_BUSINESS_FUNCTION_CLEAR_PARAM = "clearparamters"

const val YR_BUSINESS_FUNCTION_REQUEST_GET = "network/get"
const val YR_BUSINESS_FUNCTION_REQUEST_POST = "network/post"
const val YR_BUSINESS_FUNCTION_REQUEST_DELETE = "network/delete"
const val YR_BUSINESS_FUNCTION_REQUEST_PUT = "network/put"

//******************** 参数 *********************
const val YR_MIDDLE_SERVICE_PARAM_EXTRA = "extra"
const val YR_MIDDLE_SERVICE_PARAM_BASE_URL = "baseUrl"
const val YR_MIDDLE_SERVICE_PARAM_ACCOUNT = "account"
const val YR_MIDDLE_SERVICE_PARAM_UID = "uid"

/**
 * The request URL goes under the key "path".
 */
const val YR_MIDDLE_SERVICE_PARAM_REQUEST_URL = "path"
const val YR_MIDDLE_SERVICE_PARAM_REQUEST_PARAMS = "requestParam"
const val YR_MIDDLE_SERVICE_PARAM_REQUEST_HEADERS = "requestHeaders"
const val YR_MIDDLE_SERVICE_PARAM_REQUEST_SIGN_TYPE = "signType"
const val YR_MIDDLE_SERVICE_PARAM_REQUEST_VERSION = "version"
const val YR_MIDDLE_SERVICE_PARAM_REQUEST_TIMEOUT = "timeout"
const val YR_MIDDLE_SERVICE_PARAM_REQUEST_HOST_TAG = "hostTag"

const val YR_MIDDLE_SERVICE_PARAM_DEBUG = "debug"
