package com.mivizo.business.apisdk.utils

/** 错误信息回调 */
data class ResponseModel(

    /**
     * http状态码
     * 200代表http请求成功，100～199、300~500代表错误码，http请求错误的状态码，可参考：https://developer.mozilla.org/zh-CN/docs/Web/HTTP/Status
     * -100代表其他错误
     * */
    var httpCode: Int = 0,

    /** 错误信息 */
    var msg: String = "",

    /** 额外数据、自定义数据 */
    var data: String? = ""
)
