/*
 * Exposes advertisement actions as a middle service registered under "yrxadvertisement". Only
 * requestAsync does real work: it matches the protocol's function name and forwards the call to
 * YRXAdvertisementManager, and request and listening answer with a no-function error. Every
 * requestAsync reply is posted to the main thread before reaching the listener.
 */
package com.braderix.xplayer

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.LanguageUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.braderix.xplayer.advertisement.YRXAdvertisementManager
import com.braderix.xplayer.advertisement.mmkv.YRXpConfigureManager

/**
 * 广告
 */
class YRXAdvertisement : YRMiddleService() {

    private val TAG = YRXAdvertisement::class.java.simpleName

    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?
    ): YRMiddleServiceResponse<*> {
        return YRMiddleService.errorNoFunctionResponse()
    }

    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        YRLog.e(TAG, "-->> requestAsync protocol $protocol parameters $parameters")
        if(YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable( "fetch/popup", protocol)) {
            // an empty system language falls back to English
            YRXAdvertisementManager.queryPopupWindowList(uid = YRXpConfigureManager.getSdkValue(), null, language = (LanguageUtil.getLocal(YRXAdvertisementManager.yRXAdvertisementApplication).language ?: "").ifEmpty { "en" })
            {
                // The popup list returned by the manager becomes the payload of an ok response;
                // with a null listener the result is dropped.
                mainThread { listener?.onCall(YRMiddleService.okResponse(it)) }
            }
        }else if(YRMiddleServiceUtil.checkServiceFunctionNameAssignable("enterpage" , protocol)) {
            // Parameters are passed through unchanged, and once the manager's callback runs the
            // listener gets true, whatever the callback received.
            YRXAdvertisementManager.enterPage(parameters = parameters) {
                mainThread { listener?.onCall(YRMiddleService.okResponse(true)) }
            }
        } else if(YRMiddleServiceUtil.checkServiceFunctionNameAssignable("hideactivedialog" , protocol)) {
            // Hiding the dialog and notifying the listener happen in the same main-thread block,
            // so the reply follows the hide.
            mainThread {
                YRXAdvertisementManager.hideCloudActiveDialog()
                listener?.onCall(YRMiddleService.okResponse(true))
            }
        } else {
            // Unmatched function names still get their error on the main thread, like the other
            // branches.
            mainThread { listener?.onCall(errorNoFunctionResponse()) }
        }
    }

    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // Nothing is subscribed; the listener gets the error at once on the caller's thread.
        listener?.onCall(YRMiddleService.errorNoFunctionResponse())
    }


    private fun initMiddleService(application: Application?) {
        YRXAdvertisementManager.setApplication(application)
    }

    override fun registerSelf(application: Application?) {
        // The manager receives the application before this class is registered.
        initMiddleService(application)
        //注册自己到注册器中
        YRMiddleServiceManager.registerServiceClass(
            "yrxadvertisement",
            this.javaClass.name,
            "YRXAdvertisement module"
        )
    }
}
