/*
 * Exposes panel lookups as a middle-service endpoint: registerSelf records this class under the
 * name "yrxpanel", and each incoming protocol map is matched by function name and forwarded to
 * YRXPanelManager. The synchronous path answers only "getlocalpanelinfo". The asynchronous path
 * handles "loadpanelinfo", "getpanelinfo" and "openpage" and replies through the listener. Any
 * other name gets the error response.
 */
package com.zalnorel.osaio

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog

class YRXPanel: YRMiddleService() {

    private val TAG = YRXPanel::class.java.simpleName


    /**
     * 注册自己
     * @param application Application
     */
    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrxpanel", YRXPanel::class.java.name, "yrxpanel")
    }

    /**
     * 同步调用
     * @param protocol Map<String, String>?
     * @param parameters Map<String, Any?>?
     * @return YRMiddleServiceResponse<*>
     */
    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?
    ): YRMiddleServiceResponse<*> {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getlocalpanelinfo", protocol)) {
            return okResponse(YRXPanelManager.getLocalPanelInfo(parameters))
        }
        return errorNoFunctionResponse()
    }

    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        YRLog.e(TAG, "-->> requestAsync protocol ${protocol} parameters ${parameters}")
        when {
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("loadpanelinfo", protocol) -> { // 加载面板信息
                YRXPanelManager.loadPanelInfo { map ->
                    mainThread {
                        // A load is reduced to a Boolean for the caller: true only when the
                        // returned map is non-null and has at least one entry, so no panel data is
                        // passed back here.
                        listener?.onCall(okResponse((map != null && map.isNotEmpty())))
                    }
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getpanelinfo", protocol) -> { // 获取面板信息
                YRXPanelManager.queryPanelInfo(parameters) { list ->
                    mainThread {
                        // The list from queryPanelInfo is handed back unchanged, wrapped in an ok
                        // response, on the main thread.
                        listener?.onCall(okResponse(list))
                    }
                }
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("openpage", protocol) -> { // 打开面板
                // The listener is passed on rather than called here, so when it is called and what
                // it receives are decided by openPanel.
                YRXPanelManager.openPanel(parameters, listener)
            }
            else -> {
                listener?.onCall(errorNoFunctionResponse())
            }
        }
    }


    /**
     * Listening is not supported. The error goes to a listener taken from parameters under
     * "scCallBack_", not to the listener argument, and nothing happens when that entry is missing
     * or of another type.
     */
    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        (parameters?.get("scCallBack_") as? YRMiddleServiceListener?)?.onCall(errorNoFunctionResponse())
    }


}
