/*
 * Exposes message push as a middle service registered as yrmessagepush, with requests matched by
 * the function name in the protocol map. configurationInitialization wires MessagePushManager's
 * listener to MessagePushController. init is served both synchronously and asynchronously, while
 * getpushtoken is served only asynchronously. listening adds or removes push subscribers, and
 * replies to it go through the scCallBack_ callback in the parameters.
 */
package com.braderix.messagepush.push

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.braderix.messagepush.push.controller.MessagePushController
import com.braderix.messagepush.push.middleserivce.MessagePushServiceUtil

class YRMessagePush: YRMiddleService() {
    // 相关配置初始化
    override fun configurationInitialization() {
        super.configurationInitialization()
        // Without this link, messages dispatched by MessagePushManager never reach subscribers
        // added through listening.
        MessagePushController.initController()
    }

    // 长时功能 监听
    override fun listening(
        protocol: MutableMap<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "pushingListener/add",
                protocol
            )
        ) {
            // The lifeCycle object serves as the key under which the subscriber listener is
            // stored.
            MessagePushController.addPushingListener(protocol, lifeCycle, parameters, listener)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "pushingListener/remove",
                protocol
            )
        ) {
            MessagePushController.removePushingListener(protocol, lifeCycle, parameters, listener)
        } else {
            val response = errorNoFunctionResponse<Any?>()
            // Unknown listen functions report back through the callback found in parameters, not
            // through the listener argument.
            MessagePushController.invokeListenResponseScCallback(parameters, response)
        }
    }

    // 注册自己至框架中
    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass(
            "yrmessagepush",
            YRMessagePush::class.java.name,
            "消息服务组件"
        )
    }

    // 同步请求
    override fun request(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*> {
        // init is the only function accepted synchronously; any other name yields the no-function
        // error.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init", protocol)) {
            MessagePushManager.init(parameters)
            return okResponse<Any?>(null)
        }

        return errorNoFunctionResponse()
    }

    // 异步请求
    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init", protocol)) {
            // Reuses request, so the listener is called once, on the calling thread, before
            // requestAsync returns.
            listener?.onCall(request(protocol, parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getpushtoken", protocol)) {
            val schema = MessagePushServiceUtil.getPushSchema(parameters)
            // A missing schema becomes an empty string, and the token, possibly null, is returned
            // whenever the client invokes the block.
            MessagePushManager.getPushClient(schema ?: "").fetchToken { token ->
                listener?.onCall(okResponse(token))
            }
        } else {
            listener?.onCall(errorNoFunctionResponse())
        }
    }
}
