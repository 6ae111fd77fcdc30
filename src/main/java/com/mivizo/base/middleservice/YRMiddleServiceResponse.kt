package com.mivizo.base.middleservice

/**
 * Answer of a yrcx:// call: [code] 1000 means success and [responsed] holds the result; any other
 * code is a failure described by [errorMsg].
 */
data class YRMiddleServiceResponse<out T>(val code: Int, val errorMsg: String?, val responsed: T?)
