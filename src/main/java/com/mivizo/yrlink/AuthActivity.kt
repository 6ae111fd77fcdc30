package com.mivizo.yrlink

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.logger.YRLog
import com.dylanc.longan.activityList

class AuthActivity : AppCompatActivity() {

    private val logTag = AuthActivity::class.java.simpleName

    /**
     * Code 1000 counts as success. A null response also triggers the warning and logs "null".
     */
    private fun onSkillsOpenResult(it: YRMiddleServiceResponse<*>?) {
        if (it?.code != 1000) {
            YRLog.w(logTag, "${it?.errorMsg}" )
        }
    }

    private fun onPayEventResult(it: YRMiddleServiceResponse<*>?) {
        YRLog.d(logTag, "postCloudEvent  link result $it")
    }

    private fun onProtocolEventResult(it: YRMiddleServiceResponse<*>?) {
        YRLog.d(logTag, "postevent  link result $it")
    }

    /**
     * Asks the pannelkit service for an activity class name, then scans the live activity list for
     * an activity with that class name and the title "YRSkills". A null reply means the page is
     * not open.
     */
    private fun isSkillsPageOpened(): Boolean {
        val response = YRMiddleServiceManager.request("yrcx://yrpannelkit/getactivityname", emptyMap())
        if (response.responsed == null) {
            return false
        }
        val activityName = response.responsed.toString()
        for (k in activityList) {
            if (k.javaClass.name == activityName && k.title == "YRSkills") {
                YRLog.d(logTag, "AuthActivity---YRSkills打开过")

                return true
            }
        }

        return false
    }

    /**
     * Type 2 equals YRSkills.SKILL_TYPE_ALEXA and is passed on into the panel's init params.
     */
    private fun openSkillsPage(appLinkData: String) {
        val parameters: HashMap<String, Any?> = HashMap()
        parameters["type"] = 2
        parameters["linkUrl"] = appLinkData
        YRMiddleServiceManager.requestAsync("yrcx://yrskills/openpage", parameters) {
            onSkillsOpenResult(it)
        }
    }

    private fun postPayEvent(linkUrl:String){
        val parameters: HashMap<String, Any?> = HashMap()
        parameters["type"] = "pay"
        parameters["url"] = linkUrl

        YRMiddleServiceManager.requestAsync("yrcx://yrrnbridge/postevent", parameters) {
            onPayEventResult(it)
        }
    }

    /**
     * Uses the same bridge endpoint as postPayEvent, but sends a protocol key instead of a "pay"
     * type.
     */
    private fun postProtocolEvent(linkUrl:String){
        val parameters: HashMap<String, Any?> = HashMap()
        parameters["protocol"] = "yrcx://yrskill/postevent"
        parameters["linkUrl"] = linkUrl

        YRMiddleServiceManager.requestAsync("yrcx://yrrnbridge/postevent", parameters) {
            onProtocolEventResult(it)
        }
    }

    override fun onStart() {
        super.onStart()
        val uri = intent.data.toString()
        YRLog.d(logTag, "授权地址：$uri")

        if (!TextUtils.isEmpty(uri) && uri.contains("type=pay")) {
            postPayEvent(uri)
            finish()
        } else {
            if (uri.startsWith("dorbevo://") || uri.contains("osaio_pay")) {
                finish()
            }else{
                if (!TextUtils.isEmpty(uri) && isSkillsPageOpened()) {
                    postProtocolEvent(uri)
                    finish()
                }else{
                    openSkillsPage(uri)
                    finish()
                }
            }

        }
    }
}
