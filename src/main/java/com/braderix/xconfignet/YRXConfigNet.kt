/*
 * Registers a middle-service module under the name "yrxconfignet" and routes its asynchronous
 * calls to XConfigNetController by function name. Only requestAsync does real work: it checks the
 * protocol against two function names and passes the parameters and listener on. The synchronous
 * request and listening entries always answer with the no-function error response.
 */
package com.braderix.xconfignet

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.braderix.xconfignet.controller.XConfigNetController

class YRXConfigNet : YRMiddleService() {

    override fun registerSelf(application: Application?) {
        // The application argument is not used; registration only records the service name, class
        // name and description with the manager.
        YRMiddleServiceManager.registerServiceClass(
            "yrxconfignet",
            YRXConfigNet::class.java.name,
            "config net module"
        )
    }

    // 路由处理入口
    override fun request(protocol: Map<String, String>?, parameters: Map<String, Any>?): YRMiddleServiceResponse<Any?> {
        return errorNoFunctionResponse()
    }

    // 异步路由处理入口
    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {

        when {
            // The checks run top to bottom, so the first function name that matches decides which
            // controller method runs.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("open_device_switch_fail_help_page", protocol) -> {
                // 设备配网失败页
                XConfigNetController.showCameraFailPage(parameters, listener)

            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("module_operation", protocol) -> {
                // 获取device icon
                XConfigNetController.handleGetDeviceIcon(parameters, listener)
            }

            else -> {
                // An unknown function name still gets an answer, the no-function error, so the
                // caller is not left waiting on its listener.
                listener?.onCall(errorNoFunctionResponse())
            }
        }

    }

    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        listener?.onCall(errorNoFunctionResponse())
    }

}
