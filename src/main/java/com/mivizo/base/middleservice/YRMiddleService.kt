package com.mivizo.base.middleservice

/**
 * Base of every yrcx:// module handler. A handler registers its module name in registerSelf; the
 * router then creates one serving instance by class name, runs [configurationInitialization] once
 * and hands it each call with the protocol map (URL, function and sub-function names).
 */
abstract class YRMiddleService : YRMiddleServiceBase() {
    open fun configurationInitialization() {}

    companion object {
        internal const val CODE_OK = 1000
        internal const val CODE_NO_FUNCTION = 1001
        internal const val CODE_PARAMETERS = 1002
        internal const val CODE_NO_SERVICE = 1003

        @JvmStatic
        fun <T> okResponse(result: T): YRMiddleServiceResponse<T> = YRMiddleServiceResponse(CODE_OK, null, result)

        /** Answer for a function name the handler does not offer; the typed form serves `errorNoFunctionResponse<T>()`. */
        @JvmStatic
        fun errorNoFunctionResponse(): YRMiddleServiceResponse<Any?> = errorNoFunctionResponse<Any?>()

        @JvmStatic
        @JvmName("errorNoFunctionResponseOf")
        fun <T> errorNoFunctionResponse(): YRMiddleServiceResponse<T> =
            YRMiddleServiceResponse(CODE_NO_FUNCTION, "no such function", null)

        @JvmStatic
        fun errorParametersResponse(msg: String?): YRMiddleServiceResponse<Any?> = errorParametersResponse<Any?>(msg)

        @JvmStatic
        @JvmName("errorParametersResponseOf")
        fun <T> errorParametersResponse(msg: String?): YRMiddleServiceResponse<T> =
            YRMiddleServiceResponse(CODE_PARAMETERS, msg, null)
    }
}
