package com.mivizo.business.apisdk.client.observer

import android.os.Bundle

/**
 * 请求结果处理类
 */
interface IApiGlobalObserver {

    /**
     * 错误码通知
     */
    fun onActionResult(code: String?, data: Bundle?)
}
