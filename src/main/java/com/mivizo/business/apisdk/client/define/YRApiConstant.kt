/*
 * Gathers the SDK's shared string keys: request header names, cache keys, server error-code
 * strings and the local broadcast action. The later constants are built from the earlier ones with
 * string templates into "Name:value" header strings. Some values repeat across groups:
 * HEADER_KEY_API_TOKEN and KEY_ENV_API_TOKEN are both "api-token", and HEADER_KEY_API_APP_ID and
 * KEY_ENV_APP_ID are both "appid".
 */
package com.mivizo.business.apisdk.client.define

//通用请求头key
const val HEADER_KEY_API_TOKEN = "api-token"
const val HEADER_KEY_API_AUTHORIZATION = "Authorization"
const val HEADER_KEY_API_TIME_STAMP = "timestamp"
const val HEADER_KEY_API_SIGN = "sign"
const val HEADER_KEY_API_APP_ID = "appid"
const val HEADER_KEY_API_TIMEOUT = "timeout"
const val HEADER_KEY_API_UID = "uid"

//通用cache的key
const val KEY_ENV_PHONE_CODE = "phone_code"
const val KEY_ENV_BASE_URL = "baseurl"
const val KEY_ENV_DNS_URL = "dns_baseurl"
const val KEY_ENV_APP_SECRET = "secret"
const val KEY_ENV_APP_ID = "appid"
const val KEY_ENV_EXPIRE_TIME = "expire_time"
const val KEY_ENV_REFRESH_TOKEN = "refresh_token"
const val KEY_ENV_HEADER_AUTHORIZATION = "authorization"
const val KEY_ENV_API_TOKEN = "api-token"
const val KEY_ENV_REGION = "region"
const val KEY_ENV_UID = "uid"
const val KEY_ENV_TOKEN_UID_PARAMS = "token_uid_paramters"
const val KEY_ENV_EXTENSION_HEADERS = "extension_headers"
const val KEY_ENV_BEFORE_LOGIN_SHORT_URL = "before_login_url"
const val KEY_ENV_IOT_CORE_SHORT_URL = "iot_core_url"
const val KEY_ENV_IOT_CORE_URL = "iot_core_baseurl"
const val KEY_ENV_S3_SHORT_URL = "s3_url"
const val KEY_ENV_S3_URL = "s3_baseurl"
const val KEY_ENV_WEB_URL = "web_baseurl"
const val KEY_ENV_GLOBAL_SHORT_URL = "global_url"
const val KEY_ENV_RESPONSE_ERROR_CODE = "responsed_error_code"
const val KEY_ENV_SERVER_TIME = "service_time"


//通用数据错误码
const val RESPONSE_CODE_LOGIN_BY_OTHER = "login_elsewhere"      //被其他人登录
const val RESPONSE_CODE_LOGIN_EXPIRE = "token_invalid"          //token过期
const val RESPONSE_CODE_UNAUTHORIZED = "iot_unauthorized"       //iot断开 没有权限利用这些
const val RESPONSE_CODE_ACCOUNT_MOVED = "data_migrated"         //账户数据已迁移
const val RESPONSE_CODE_UPDATE_SERVER_TIME = "update_server_time" //更新服务器时间戳

/**
 * YRApiObserverManager uses this as the action of the local broadcast that carries a response
 * code. The code travels in the extra keyed by KEY_ENV_RESPONSE_ERROR_CODE.
 */
const val BROADCAST_ACTION_RESPONSE_ERROR_CODE = "action_responsed_error_code"

const val HEADER_KEY_API_SIGN_TYPE = "ApiSignType"
const val HEADER_VALUE_SIGN_TYPE_NORMAL = "1"
const val HEADER_VALUE_SIGN_TYPE_SECRET = "2"
const val HEADER_VALUE_SIGN_TYPE_AUTHORIZATION = "auth"

/**
 * These are formed as key, colon, value. For example, the normal type becomes "ApiSignType:1", the
 * secret type "ApiSignType:2" and the IoT core type "ApiSignType:auth".
 */
const val HEADER_API_SIGN_TYPE_NORMAL = "${HEADER_KEY_API_SIGN_TYPE}:${HEADER_VALUE_SIGN_TYPE_NORMAL}"
const val HEADER_API_SIGN_TYPE_SECRET = "${HEADER_KEY_API_SIGN_TYPE}:${HEADER_VALUE_SIGN_TYPE_SECRET}"
const val HEADER_API_SIGN_TYPE_IOT_CORE = "${HEADER_KEY_API_SIGN_TYPE}:${HEADER_VALUE_SIGN_TYPE_AUTHORIZATION}"

const val HEADER_VALUE_S3 = "s3"
const val HEADER_VALUE_WEB = "web"
const val HEADER_VALUE_GLOBAL = "global"


/**
 * These resolve to "BaseUrlName:s3", "BaseUrlName:web" and "BaseUrlName:global". The IoT core
 * entry repeats the literal value of KEY_ENV_IOT_CORE_URL.
 */
const val HEADER_BASE_URL_NAME_OF_S3 = "BaseUrlName:${HEADER_VALUE_S3}"
const val HEADER_BASE_URL_NAME_OF_WEB = "BaseUrlName:${HEADER_VALUE_WEB}"
const val HEADER_BASE_URL_NAME_OF_GLOBAL = "BaseUrlName:${HEADER_VALUE_GLOBAL}"
const val HEADER_BASE_URL_NAME_OF_IOT_CORE = "BaseUrlName:iot_core_baseurl"
