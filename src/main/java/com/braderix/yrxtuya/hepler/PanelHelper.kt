/*
 * Opens app panels by sending a page-open request through the middle-service manager. Each public
 * opener picks a panel uiid and a small parameter map and hands them to openPanel, which wraps
 * them into one request map. Most openers turn the asynchronous response into a Boolean callback
 * that is true only for response code 1000. No state is kept between calls.
 */
package com.braderix.yrxtuya.hepler

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager

object PanelHelper {
    val TAG = this.javaClass.simpleName

    const val PANEL_UIID_APP_HOME = "YRHomePannel"
    const val PANEL_UIID_APP_HELPER_CENTER = "YRHelpPannel"
    const val PANEL_UIID_OPEN_APP_SKILL = "YRSkills"
    const val PANEL_UIID_IPC_SETTING = "YRCameraSettingKit"

    /**
     * 打开对应的功能面板
     */
    fun openPanel(
        uiid: String,
        requestParam: Map<String, Any>?,
        isLocal: Boolean = false,
        listener: YRMiddleServiceListener?
    ) {
        // A linked map keeps uiid ahead of requestParam in insertion order; requestParam is added
        // only when non-null, so a null caller map produces a request carrying uiid alone.
        val map = linkedMapOf<String, Any>()
        map["uiid"] = uiid
        requestParam?.let {
            map["requestParam"] = requestParam
        }
        // Returns at once; the outcome reaches the caller only through listener.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxpanel/openpage",
            map,
            listener
        )
    }

    fun openHomePage(callback: ((Boolean) -> Unit)?) {
        // The callback receives false both for a null response and for any code other than 1000;
        // with a null callback the response is dropped.
        openPanel(PANEL_UIID_APP_HOME, hashMapOf(
            "type" to 11
        ), true, listener = YRMiddleServiceListener { response ->
            callback?.invoke(response?.code == 1000)
        })
    }

    fun openRouterPager() {
        // The empty listener discards the response, so callers get no success signal.
        openPanel(PANEL_UIID_APP_HELPER_CENTER, mapOf("type" to 9), listener = YRMiddleServiceListener {})
    }

    fun openHelperPanel(type: Int, protocolType: String, callback: ((Boolean) -> Unit)?) {
        openPanel(
            PANEL_UIID_APP_HELPER_CENTER, mapOf(
                "type" to type,
                "protocolType" to protocolType
            ), listener = YRMiddleServiceListener { response ->
                callback?.invoke(response?.code == 1000)
            }
        )
    }

    fun openFAQPanel(callback: ((Boolean) -> Unit)?) {
        openPanel(PANEL_UIID_APP_HOME, hashMapOf(
            "type" to 5
        ), listener = YRMiddleServiceListener { response ->
            callback?.invoke(response?.code == 1000)
        })
    }

    fun openHelpPanel(callback: ((Boolean) -> Unit)?) {
        openPanel(
            PANEL_UIID_APP_HELPER_CENTER, emptyMap(), listener = YRMiddleServiceListener { response ->
                callback?.invoke(response?.code == 1000)
            }
        )
    }
    fun openSkillsRN(type: Int, callback: ((Boolean) -> Unit)?) {
        // Sends an empty linkUrl alongside type to the helper center panel; openOsaioSkills builds
        // the same map but targets the skills panel.
        openPanel(
            PANEL_UIID_APP_HELPER_CENTER, mapOf(
                "type" to type,
                "linkUrl" to ""
            ), listener = YRMiddleServiceListener { response ->
                callback?.invoke(response?.code == 1000)
            }
        )
    }

    fun openOsaioSkills(type: Int, callback: ((Boolean) -> Unit)?) {
        openPanel(
            PANEL_UIID_OPEN_APP_SKILL, mapOf(
                "type" to type,
                "linkUrl" to ""
            ), listener = YRMiddleServiceListener { response ->
                callback?.invoke(response?.code == 1000)
            }
        )
    }
}
