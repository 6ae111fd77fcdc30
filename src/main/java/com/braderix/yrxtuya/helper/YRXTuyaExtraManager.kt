/*
 * Dispatches a page-open request by its pageKey to the activation screen or the router debug page,
 * and reports through the callback whether the key was recognised.
 */
package com.braderix.yrxtuya.helper

import com.zalnorel.osaio.smart.electrician.activity.DeviceActivationActivity
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.yrxtuya.hepler.PanelHelper

/**
 * @Description: 其他功能
 */
object YRXTuyaExtraManager {

    /**
     * 打开涂鸦页面
     */
    fun openYRXTyPage(parameters: Map<String, Any?>?, callback: (result: Boolean) -> Unit) {
        val pageKey = DataFormatUtil.parseParamAsString(parameters, "pageKey")
        if (pageKey == "ty_activate_page") {
            val data = DataFormatUtil.parseParamAsMap(parameters, "data")
            // The ids list is read from the nested data map, not from the top-level parameters.
            DeviceActivationActivity.launch(DataFormatUtil.parseParamAsList(data, "ids"))
            callback(true)
        } else if (pageKey == "router_helper_page"){
            //打开涂鸦路由调试界面
            PanelHelper.openRouterPager()
            callback(true)
        } else {
            callback(false)
        }
    }



}
