/*
 * Exposes the message component through the middle-service protocol. registerSelf records this
 * class under the service name "yrxmessage". request and requestAsync match the function name
 * carried in the protocol map and forward the parameters to XMessageController. Synchronous calls
 * wrap the controller's return value in okResponse, while most asynchronous calls pass the
 * listener on to the controller. Any unmatched name yields errorNoFunctionResponse.
 */
package com.braderix.xmessage

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.braderix.xmessage.controller.XMessageController

/**
 * 消息中间服务组件
 *
 * <p>
 *      提供一些关于消息的能力
 * <p>
 */
class YRXMessage : YRMiddleService() {
    /**
     * Branches are checked in order and the first match wins; "init" and "open_message_page" are
     * matched only in requestAsync, so here they fall through to the error response.
     */
    override fun request(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*>? {

        // 检查协议，确定下面具体的分支
        return when{
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getpushtoken", protocol) ->
                okResponse(XMessageController.getPushToken(parameters))
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("show_notification", protocol) ->
                okResponse(XMessageController.saveNotificationMessage(parameters))
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("create_message_view", protocol) ->
                okResponse(XMessageController.createMessageView(parameters))
            else -> errorNoFunctionResponse()
        }
    }

    override fun registerSelf(application: Application) {
        // Callers must use "yrxmessage" as the service name; what is registered is the class name
        // string, not this instance.
        YRMiddleServiceManager.registerServiceClass("yrxmessage", YRXMessage::class.java.name,"消息服务组件")
    }

    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        when{
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init", protocol) ->
                XMessageController.initXMessage(parameters, listener)
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getpushtoken", protocol) ->
                XMessageController.getPushTokenAsync(parameters, listener)
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_message_page", protocol) ->
                XMessageController.handlePushMessage(parameters, listener)
            // Unlike the other async branches, this one does its work on the calling thread and
            // invokes the listener before returning.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("show_notification", protocol) -> {
                val result = XMessageController.saveNotificationMessage(parameters)
                listener?.onCall(okResponse(result))
            }
            else -> listener?.onCall(errorNoFunctionResponse())
        }
    }

    /**
     * A null listener makes this call do nothing at all.
     */
    override fun listening(
        protocol: MutableMap<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // 暂不处理监听内容
        listener?.onCall(errorNoFunctionResponse())
    }
}
