/*
 * Middle-service module, registered as "yrxmultilive", that opens the multi-player screen or
 * forwards module operations. Both request and requestAsync go through dealMiddleEvent for
 * "open_page". requestAsync hands "module_operation" to XMultiLiveController together with the
 * listener. That controller is responsible for answering it.
 */
package com.braderix.yrxmultilive

import android.app.Application
import android.content.Intent
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.mainThread
import com.dorbevo.common.utils.configure.PhoneUtil
import com.braderix.yrxmultilive.controller.XMultiLiveController
import com.braderix.yrxmultilive.ui.activity.YRXMultiPlayerActivity

/**
 * 多视频入口
 */
class YRXMultiLive : YRMiddleService() {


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
     * Registers this class's name under the module key from YRXMultiLiveKt.
     */
    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass(
                YR_MODULE_XMULTILIVE, YRXMultiLive::class.java.name, "multi live module"
        )
    }

    override fun request(
            protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*> {
        YRLog.DEFAULT.i(
                TAG,
                "request url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters"
        )
        // Runs on the caller's thread, including startActivity in dealMiddleEvent.
        return dealMiddleEvent(protocol, parameters)
    }

    override fun requestAsync(
            protocol: MutableMap<String, String>?,
            parameters: MutableMap<String, Any>?,
            listener: YRMiddleServiceListener?
    ) {

        YRLog.DEFAULT.i(
                TAG,
                "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters"
        )
        // module_operation bypasses the main-thread switch and the response here.
        // XMultiLiveController.moduleOperation receives the listener directly.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(YR_XMULTILIVE_FUN_MODULE_OPERATION, protocol)){
         XMultiLiveController.moduleOperation(parameters,listener)
        }else {
            // The response is computed on the calling thread. Only its delivery to the listener is
            // posted to the main thread.
            val dealMiddleEvent = dealMiddleEvent(protocol, parameters)
            mainThread {
                listener?.onCall(dealMiddleEvent)
            }
        }
    }

    fun dealMiddleEvent(
            protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<*> {

        // For open_page, parameters must contain a "data" map. It holds the device list JSON, the
        // 4G flag and the device id list, and each is copied into the Intent.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(YR_XMULTILIVE_FUN_OPEN_PAGE, protocol)) {
            // pageKey is read but not used to choose the screen: YRXMultiPlayerActivity is always
            // the target.
            val pageKey = DataFormatUtil.parseParamAsString(parameters, YR_XMULTILIVE_KEY_PAGEKEY)
            val data = DataFormatUtil.parseParamAsMap(parameters, YR_XMULTILIVE_KEY_DATA)
            // The literal key here has the same text as YR_XMULTILIVE_KEY_DEVICELISTJSONSTR.
            val dataParam1 =
                DataFormatUtil.parseParamAsString(data, "deviceListJsonStr")
            val dataParam2 = DataFormatUtil.parseParamAsBoolean(data, YR_XMULTILIVE_KEY_ISHAVE4GDEVICE)
            val deviceIds = DataFormatUtil.parseParamAsString(data, YR_XMULTILIVE_KEY_DEVICE_ID_LIST)
            // With no current activity nothing is started, yet okResponse is still returned.
            val currentActivity = YRActivityManager.getCurrentActivity()
            currentActivity?.let {
                val intent = Intent(it, YRXMultiPlayerActivity::class.java)
                intent.putExtra("INTENT_KEY_DATA_PARAM_1",dataParam1)
                intent.putExtra("INTENT_KEY_DATA_PARAM_2",dataParam2)
                intent.putExtra(YR_XMULTILIVE_KEY_DEVICE_ID_LIST,deviceIds)
                it.startActivity(intent)
                // On models matched by these checks, the enter and exit animations are replaced
                // with activity_theme_null.
                if (PhoneUtil.isSpecialModel() || XMultiLiveController.isSamsung_G9600()) {
                    it.overridePendingTransition(
                        R.anim.activity_theme_null,
                        R.anim.activity_theme_null
                    )
                }
            }
            return okResponse(null)
        } else {
            return errorNoFunctionResponse()
        }
    }
}
