/*
 * Middle-service component registered under the host "yrskills". Synchronous requests go to
 * dealMiddleEvent, which only answers getlinkurltype. Asynchronous "loadpannel" and "openpage"
 * both go to loadpannel and differ only in isReturnVC. Any other asynchronous call is resolved
 * through dealMiddleEvent. listening forwards the add/remove progress subscriptions to pannelkit.
 * Listener replies from requestAsync and loadpannel are posted to the main thread.
 */
package com.mivizo.yrlink

import android.app.Application
import android.content.Intent
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.dylanc.longan.application
import com.dylanc.longan.mainThread

class YRSkills : YRMiddleService() {

    /**
     * These keys name entries in the parameter map that loadpannel sends to pannelkit.
     */
    val INTENT_KEY_URL = "url"
    val INTENT_KEY_UIID = "uiid"
    val INTENT_KEY_UIID_VERSION = "version"
    val INTENT_KEY_PARAMS = "initParams"

    /**
     * These type codes are returned by getlinkurltype.
     */
    val SKILL_TYPE_ALEXA = 2
    val SKILL_TYPE_GOOGLE = 3

    private fun dealMiddleEvent(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {

        // Any function name other than getlinkurltype, including a null protocol, gets
        // errorNoFunctionResponse.
        val funName = protocol?.get("YRMiddleServiceFunctionName")
        if ("getlinkurltype" == funName) {
            val linkUrl = DataFormatUtil.parseString(parameters?.get("linkUrl"))
            // "/dorbevo/" is checked first, so a link containing both paths resolves to the Alexa
            // type; a null link or one with neither path is a parameter error.
            if (linkUrl?.contains("/dorbevo/") == true) {
                return YRMiddleService.okResponse(SKILL_TYPE_ALEXA)
            } else if (linkUrl?.contains("/google/") == true) {
                return YRMiddleService.okResponse(SKILL_TYPE_GOOGLE)
            }
            return YRMiddleService.errorParametersResponse("linkUrl error")
        }
        return YRMiddleService.errorNoFunctionResponse()
    }

    /**
     * Serializes the type and link into a JSON string. For example, type 2 with link "x" becomes
     * an object holding type 2 and linkUrl "x".
     */
    private fun getInitParams(type: Int, linkUrl: String?): String {
        val map = hashMapOf<String, Any?>()
        map["type"] = type
        map["linkUrl"] = linkUrl
        return JsonConvertUtil.convertToJson(map).toString()
    }

    /**
     * Only the add/progress and remove/progress pairs are forwarded, with the same lifecycle,
     * parameters and listener. Unlike requestAsync, the error for any other pair is delivered on
     * the caller's thread.
     */
    override fun listening(protocol: Map<String, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        if ("add" == protocol?.get("YRMiddleServiceFunctionName")
                && "progress" == protocol?.get("YRMiddleServiceSubFunctionName")) {
            return YRMiddleServiceManager.listening(
                    "yrcx://yrpannelkit/add/progress",
                    lifeCycle, parameters, listener)
        } else if ("remove" == protocol?.get("YRMiddleServiceFunctionName")
                && "progress" == protocol?.get("YRMiddleServiceSubFunctionName")) {
            return YRMiddleServiceManager.listening(
                    "yrcx://yrpannelkit/remove/progress",
                    lifeCycle, parameters, listener)
        }
        listener?.onCall(YRMiddleService.errorNoFunctionResponse())
    }


    fun loadpannel(isReturnVC: Boolean, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        val type = DataFormatUtil.parseInt(parameters?.get("type"))
        val linkUrl = DataFormatUtil.parseString(parameters?.get("linkUrl"))
        val parameter = hashMapOf<String, Any?>()
        // The bundle location, identity, version and md5 values are fixed and sent unchanged on
        // every load.
        parameter[INTENT_KEY_URL] = "assets://YRSkills.zip"
        parameter[INTENT_KEY_UIID] = "YRSkills"
        parameter["moduleName"] = "YRSkills"
        parameter[INTENT_KEY_UIID_VERSION] = "2.0.2"
        parameter["md5"] = "3b3c5e52cad9a1b0c87f4c9f146e6cb7"
        parameter["jsbundlemd5"] = "947ca53f441cfb2a70d4e53a55f0b869"
        parameter[INTENT_KEY_PARAMS] = getInitParams(type, linkUrl)
        parameter["isReturnVC"] = isReturnVC

        YRMiddleServiceManager.requestAsync("yrcx://yrpannelkit/loadpannel", parameter) { it ->
            if (it?.code == 1000) {
                if (isReturnVC) {
                    // With isReturnVC set, pannelkit's response is passed to the listener as is.
                    mainThread {
                        listener?.onCall(it)
                    }
                } else {
                    val responsed = it?.responsed
                    // The other mode expects a Map whose "data" entry is an Intent. Any other
                    // shape is reported as a parameter error.
                    if (responsed != null && responsed is Map<*, *>) {
                        val intent = responsed["data"]
                        if (intent is Intent) {
                            // The activity is started from the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK. This assignment also replaces any flags
                            // pannelkit set.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            application.startActivity(intent)
                            mainThread {
                                // Success is reported with an empty payload once startActivity
                                // returns.
                                listener?.onCall(YRMiddleService.okResponse(""))
                            }
                        } else {
                            mainThread {
                                listener?.onCall(YRMiddleService.errorParametersResponse("intent is not Intent"))
                            }
                        }
                    } else {
                        mainThread {
                            listener?.onCall(YRMiddleService.errorParametersResponse("responsed ==null && responsed is not  Map<*, *>"))
                        }
                    }
                }
            } else {
                mainThread {
                    listener?.onCall(YRMiddleService.errorParametersResponse(it?.errorMsg))
                }
            }

        }
    }


    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrskills",
                YRSkills::class.java.name,
                "RN YRSkills服务组件")
    }

    /**
     * Returns the dealMiddleEvent result directly on the caller's thread.
     */
    override fun request(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
        return dealMiddleEvent(protocol, parameters)
    }

    override fun requestAsync(protocol: Map<String, String?>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {

        // "loadpannel" returns the pannelkit response to the caller, while "openpage" starts the
        // returned Intent itself.
        if ("loadpannel" == protocol?.get("YRMiddleServiceFunctionName")) {
            loadpannel(true, parameters, listener)
        } else if ("openpage" == protocol?.get("YRMiddleServiceFunctionName")) {
            //打开页面
            loadpannel(false, parameters, listener)
        } else {
            // Other functions are resolved synchronously, and only the reply is posted to the main
            // thread.
            val response = dealMiddleEvent(protocol, parameters)
            mainThread {
                listener?.onCall(response)
            }
        }
    }
}
