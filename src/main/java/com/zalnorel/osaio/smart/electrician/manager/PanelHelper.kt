package com.zalnorel.osaio.smart.electrician.manager

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse

object PanelHelper {
    private val TAG: String = PanelHelper::class.java.simpleName
    val helpCenterPanelKey = "app_help_center"
    val faqPanelKey = "app_faq"

    /**
     * 跳转我的界面
     * @param callback 结果回调
     */
    fun openMePanel(callback: ((Boolean) -> Unit)?) {
        // Unlike requests sent through requestOpenPanel by openHelpCenter, this one also carries a
        // nested params map with type 5, an empty model and local_panel true alongside the panel
        // key.
        val params = HashMap<String, Any>()
        params["type"] = 5
        val parameters: MutableMap<String, Any> = LinkedHashMap()
        parameters["action"] = "open_panel"
        parameters["params"] = params
        parameters["panel_key"] = "app_me"
        parameters["model"] = ""
        parameters["local_panel"] = true
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrmainapp/main_operation",
            parameters as Map<String, Any?>?
        ) { response: YRMiddleServiceResponse<*>? ->
            handleMeResponse(
                callback,
                response
            )
        }
    }

    /**
     * 跳转帮助中心
     * @param callback 结果回调
     */
    fun openHelpCenter(callback: ((Boolean) -> Unit)?) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["panel_key"] = helpCenterPanelKey
        requestOpenPanel(params) { response: YRMiddleServiceResponse<*>? ->
           handleHelpCenterResponse(
                callback,
                response
            )
        }
    }

    /**
     * 静态方法调用任意面板
     * @param parameters 参数
     * @param listener 结果监听器
     */
    fun requestOpenPanel(
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        val targetParameters: MutableMap<String, Any?> = LinkedHashMap()
        // Null or empty input still produces a request that carries only the action.
        if (parameters != null && !parameters.isEmpty()) {
            targetParameters.putAll(parameters)
        }
        // This is set after putAll, so any "action" entry in the caller's map is replaced by
        // "open_panel".
        targetParameters["action"] = "open_panel"


        YRMiddleServiceManager.requestAsync(
            "yrcx://yrmainapp/main_operation",
            targetParameters, listener
        )
    }


    private fun handleMeResponse(
        callback: ((Boolean) -> Unit)?,
        response: YRMiddleServiceResponse<*>?
    ) {
        // A null response or any code other than 1000 reports false. With no callback the result
        // is dropped.
        callback?.invoke(response?.code == 1000)
    }

    private fun handleHelpCenterResponse(
        callback: ((Boolean) -> Unit)?,
        response: YRMiddleServiceResponse<*>?
    ) {
        callback?.invoke(response?.code == 1000)
    }
}
