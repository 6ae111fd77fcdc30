/*
 * Opens app panels by sending a routing request through YRMiddleServiceManager. Each open* method
 * picks a panel uiid constant and a parameter map, then hands them to openPanel. openPanel wraps
 * these into one request map for the fixed openpage route. Most callers convert the asynchronous
 * response into a Boolean, which is true only when the response code is 1000.
 */
package com.braderix.yrxmultilive.helper

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager

object YRPanelHelper {

    val TAG: String = javaClass.simpleName


    /**
     * description ： 进入FAQ面板
     */
    fun openFAQPanel(result: ((isSuc: Boolean) -> Unit)?) {
        // A null response also yields false, because it?.code is then null and does not equal
        // 1000.
        openPanel(PANEL_UIID_APP_HOME, hashMapOf("type" to 5), false, YRMiddleServiceListener {
            result?.invoke(it?.code == 1000)
        })
    }

    /**
     * description ： 进入帮助面板
     */
    fun openHelpPanel(result: ((isSuc: Boolean) -> Unit)?) {
        openPanel(PANEL_UIID_APP_HELPER_CENTER, mapOf(), false, YRMiddleServiceListener {
            result?.invoke(it?.code == 1000)
        })
    }

    /**
     * description ： 进人相关帮助面板
     */
    fun openHelperPanel(type: Int, protocolType: String, result: ((isSuc: Boolean) -> Unit)?) {
        openPanel(PANEL_UIID_APP_HELPER_CENTER, mapOf("type" to type, "protocolType" to protocolType), false, YRMiddleServiceListener {
            result?.invoke(it?.code == 1000)
        })
    }

    /**
     * description ： 切换到主页
     */
    fun openHomePage(result: ((isSuc: Boolean) -> Unit)?) {
        // Passing isLocal as true makes openPanel add panelType = "local" to the request.
        openPanel(PANEL_UIID_APP_HOME, hashMapOf("type" to 11), true, YRMiddleServiceListener {
            result?.invoke(it?.code == 1000)
        })
    }

    /**
     * description ： 切换到多路排序页面
     */
    fun openMultiSortPage(devices: String, isHave4gDevice: Boolean, result: ((isSuc: Boolean) -> Unit)?) {
        // The devices string and isHave4gDevice flag are forwarded unchanged inside requestParam,
        // next to type 14.
        openPanel(PANEL_UIID_APP_HOME,
            hashMapOf("type" to 14, "devices" to devices, "isHave4gDevice" to isHave4gDevice), true, YRMiddleServiceListener {
                result?.invoke(it?.code == 1000)
            })
    }

    fun openOsaioSkills(type: Int, result: ((isSuc: Boolean) -> Unit)?) {
        openPanel(PANEL_UIID_IPC_SETTING, mapOf("type" to type, "linkUrl" to ""), false, YRMiddleServiceListener {
            result?.invoke(it?.code == 1000)
        })
    }

    /**
     * description ： 打开面板
     * params_isLocal： 是否是应用内跳转
     */
    fun openPanel(
        uiid: String,
        requestParam: Map<String, Any>?,
        isLocal: Boolean = false,
        listener: YRMiddleServiceListener?,
    ) {
        // For openHomePage this builds {uiid=YRHomePannel, panelType=local,
        // requestParam={type=11}}.
        val params = mutableMapOf<String, Any>()
        params["uiid"] = uiid
        if (isLocal) {
            params["panelType"] = "local"
        }
        // A null requestParam leaves the key out entirely, while an empty map, as from
        // openHelpPanel, is still sent.
        if (requestParam != null) {
            params["requestParam"] = requestParam
        }
        // The outcome reaches the caller only through listener, which may be null.
        YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/openpage", params, listener)
    }

    /**
     * description ： 打开自定义路由
     */
    fun openRouterPager() {
        // The listener ignores the response, so the caller gets no success or failure signal.
        openPanel(PANEL_UIID_APP_HELPER_CENTER, mapOf("type" to 9), false, YRMiddleServiceListener {
        })
    }




    /**
     * description ： 进入万能遥控器
     */
    fun openSkillsRN(type: Int, result: ((isSuc: Boolean) -> Unit)?) {
        openPanel(PANEL_UIID_APP_HELPER_CENTER, mapOf("type" to type, "linkUrl" to ""), false, YRMiddleServiceListener {
            result?.invoke(it?.code == 1000)
        })
    }
    const val PANEL_UIID_APP_HOME = "YRHomePannel" //首页
    const val PANEL_UIID_APP_HELPER_CENTER = "YRHelpPannel"  //帮助中心
    const val PANEL_UIID_OPEN_APP_SKILL= "YRSkills" //万能遥控器
    const val PANEL_UIID_IPC_SETTING= "YRCameraSettingKit" //Osaio Skills
}
