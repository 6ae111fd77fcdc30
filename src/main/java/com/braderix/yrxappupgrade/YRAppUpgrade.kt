/*
 * Registers an upgrade service with the middle-service manager and dispatches async requests by
 * function name: checkappupgrade passes platform, version and isFromAbout to YRUpgradeManager,
 * while getpointstatus and setpointstatus read or write the red-point flag in UpgradeMMKV. The
 * synchronous request only logs and returns a no-function error, and listening replies with that
 * same error. Listener replies are posted on the main thread, except for the upgrade check, which
 * hands the listener on.
 */
package com.braderix.yrxappupgrade

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread

class YRAppUpgrade: YRMiddleService() {

    private val TAG = YRAppUpgrade::class.java.simpleName

    override fun listening(
        protocol: Map<String?, String?>?,
        lifeCycle: Any?,
        parameters: Map<String?, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        // Replies asynchronously on the main thread even though no function is supported here.
        mainThread {
            listener?.onCall(errorNoFunctionResponse())
        }
    }

    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrxappupgrade", YRAppUpgrade::class.java.name, "App强制升级组件")
    }

    override fun request(
        protocol: Map<String?, String?>?,
        parameters: Map<String?, Any?>?
    ): YRMiddleServiceResponse<*> {
        // Logs only the protocol URL entry and parameters; the function name is not consulted.
        YRLog.log(TAG, "request url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=${parameters}")
        return errorNoFunctionResponse()
    }

    override fun requestAsync(
        protocol: Map<String?, String?>?,
        parameters: Map<String?, Any?>?,
        listener: YRMiddleServiceListener?
    ) {
        YRLog.log(TAG, "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=${parameters}")
        // The listener is passed through unchanged, so YRUpgradeManager decides when and on which
        // thread it is called.
        if (protocol?.get("YRMiddleServiceFunctionName") == "checkappupgrade") {
            val platform = DataFormatUtil.parseParamAsString(parameters, "platform")
            val version = DataFormatUtil.parseParamAsString(parameters, "version")
            val isFromAbout = DataFormatUtil.parseParamAsBoolean(parameters, "isFromAbout")
            YRUpgradeManager.checkUpgrade(version, platform, isFromAbout, listener)
        } else if (protocol?.get("YRMiddleServiceFunctionName") == "getpointstatus") {
            mainThread {
                listener?.onCall(okResponse(UpgradeMMKV.isShowRedPoint))
            }
        } else if (protocol?.get("YRMiddleServiceFunctionName") == "setpointstatus") {
            val isShowRedPoint = DataFormatUtil.parseParamAsBoolean(parameters, "isShowRedPoint")
            UpgradeMMKV.isShowRedPoint = isShowRedPoint
            // Replies with the value read back from storage rather than the parsed argument.
            mainThread {
                listener?.onCall(okResponse(UpgradeMMKV.isShowRedPoint))
            }
        } else {
            mainThread {
                listener?.onCall(errorNoFunctionResponse())
            }
        }
    }

}
