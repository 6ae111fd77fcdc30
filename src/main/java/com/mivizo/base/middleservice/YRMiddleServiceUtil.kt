package com.mivizo.base.middleservice

/** Reads the function names that the router puts into the protocol map of each call. */
object YRMiddleServiceUtil {
    internal const val URL_NAME = "YRMiddleServiceProtocolURLName"
    internal const val FUNCTION_NAME = "YRMiddleServiceFunctionName"
    internal const val SUB_FUNCTION_NAME = "YRMiddleServiceSubFunctionName"

    /** True when [name] is the first path segment after the module, e.g. "init" in yrcx://yrxuser/init. */
    fun checkServiceFunctionNameAssignable(name: String, protocol: Map<out String?, String?>?): Boolean =
        protocol != null && name == protocol[FUNCTION_NAME]

    /** True when [name] is the whole path after the module, e.g. "network/get" in yrcx://yrbusiness/network/get. */
    fun checkServiceAllFunctionNameAssignable(name: String, protocol: Map<out String?, String?>?): Boolean {
        val function = protocol?.get(FUNCTION_NAME) ?: return false
        val sub = protocol[SUB_FUNCTION_NAME]
        return name == if (sub == null) function else "$function/$sub"
    }
}
