/*
 * Exposes a UI service to the middle-service framework under the key "yrwidget". Synchronous and
 * asynchronous requests both go through one dispatcher keyed on the protocol's
 * "YRMiddleServiceFunctionName" entry. The only recognized function, "setfontstyle", configures a
 * global font from an assets path, and any other name yields the framework's no-function error
 * response.
 */
package com.mivizo.quickui

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.quickui.awesomefont.FontViewPumpHelper
import com.dylanc.longan.mainThread

class YRWidget: YRMiddleService() {

    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass(
            "yrwidget",
            YRWidget::class.java.name,
            "UI服务组件"
        )
    }

    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?
    ): YRMiddleServiceResponse<*> {
        return dealMiddleEvent(protocol, parameters)
    }

    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        // The event is processed on the calling thread, and only listener.onCall is posted through
        // mainThread; a null listener discards the response.
        val response = dealMiddleEvent(protocol, parameters)
        mainThread {
            listener?.onCall(response)
        }
    }

    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {

    }

    private fun dealMiddleEvent(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?
    ): YRMiddleServiceResponse<*> {
        // A null protocol or a missing function name falls to the else branch and reaches the
        // no-function error below.
        when (protocol?.get("YRMiddleServiceFunctionName")) {
            "setfontstyle" -> { // 设置全局字体
                // A missing "fontAssetsPath" or a null parameters map skips configViewPump and
                // reports a result of false.
                val fontPath = parameters?.get("fontAssetsPath")?.toString()
                if (fontPath != null) FontViewPumpHelper.configViewPump(fontPath)
                val map = HashMap<String, Any>()
                // The result is true only when configViewPump was called, so a fontAssetsPath of
                // "fonts/a.ttf" yields true.
                map["result"] = fontPath != null
                return YRMiddleService.okResponse(map)
            }
            else -> {}
        }
        return YRMiddleService.errorNoFunctionResponse()
    }
}
