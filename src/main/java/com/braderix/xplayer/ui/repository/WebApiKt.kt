/*
 * Key names and numeric codes for reading response parameter maps; WebApi.checkRspIsSuccess reads
 * PARAM_KEY_HTTP_CODE and compares it with REQ_HTTP_CODE_SUCCESS.
 */
package com.braderix.xplayer.ui.repository

const val PARAM_KEY_HTTP_CODE = "httpCode"
const val PARAM_KEY_CODE = "code"
const val PARAM_KEY_MESSAGE = "message"
const val PARAM_KEY_DATA = "data"

const val REQ_HTTP_CODE_SUCCESS = 200

const val REQ_CODE_SUCCESS = 1000

//云存未激活 - NO_CLOUD_STORAGE
const val REQ_CODE_CLOUD_STORAGE_INACTIVATED = 1106

//云存过期 - CLOUD_STORAGE_HAS_EXPIRED
const val REQ_CODE_CLOUD_STORAGE_EXPIRED = 1107

//已经退订云存 - CLOUD_STORAGE_HAS_UNSUBSCRIBED
const val REQ_CODE_CLOUD_STORAGE_UNSUBSCRIBE = 1212
