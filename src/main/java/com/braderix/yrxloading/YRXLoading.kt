/*
 * Exposes a loading-indicator module through the middle-service framework under the name
 * "yrxloading". The synchronous request handles "init_data" by storing an animation resource id
 * and a background visibility in YRXLoadingManger. requestAsync handles "show" by calling
 * YRXLoadingManger.showLoading on the main thread. Other function names get the framework's
 * no-function error. YRLoadingDialog reads the stored values only in its onCreate, so init_data
 * must come before show to affect the next dialog.
 */
package com.braderix.yrxloading

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.mainThread

class YRXLoading : YRMiddleService() {
 

    override fun configurationInitialization() {
        super.configurationInitialization()
    }

    /**
     * Sets up no subscription: every call is answered at once with the no-function error.
     */
    override fun listening(
        protocol: MutableMap<String, String>?,
        lifeCycle: Any?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
      listener?.onCall(YRMiddleService.errorNoFunctionResponse())
    }

    /**
     * 模块注册
     */
    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass(
            "yrxloading", YRXLoading::class.java.name, "RN Loading组件"
        )
    }


    override fun request(
        protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*> {
        YRLog.DEFAULT.d(TAG, "request url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")

        return when {
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init_data", protocol) -> {
                // Both values are converted to Int, so fractional numbers are truncated.
                val resId = DataFormatUtil.parseParamAsNumber(parameters, "resId").toInt()
                val visibility = DataFormatUtil.parseParamAsNumber(parameters, "visibility").toInt()
                YRLog.DEFAULT.d(TAG,"resid=$resId visible=$visibility")
                 // A resId of 0 keeps the current animation resource, so a caller can change only
                 // the visibility. The visibility is stored unchecked and later passed to
                 // ImageView.setVisibility, where 0 is VISIBLE, 4 INVISIBLE and 8 GONE.
                 if (resId != 0) YRXLoadingManger.loadingResId = resId
                 YRXLoadingManger.visibility=visibility
                 okResponse(null)
            }
            else -> errorNoFunctionResponse()
        }

    }
    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
      // The response is built and delivered on the main thread because showLoading creates and
      // shows a Dialog.
      mainThread {
          listener?.onCall(dealMiddleEvent(protocol,parameters))
      }
    }

    private fun dealMiddleEvent(
        protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*> {

        // Matches the raw "YRMiddleServiceFunctionName" entry exactly against "show". A null
        // protocol or a missing key falls to the error branch.
        return when (protocol?.get("YRMiddleServiceFunctionName")) {
            "show" -> {
                // showLoading returns true in every case, so "result" is always true.
                okResponse(hashMapOf("result" to YRXLoadingManger.showLoading(parameters)))
            }
            else -> {
                errorNoFunctionResponse()
            }
        }
    }
}
