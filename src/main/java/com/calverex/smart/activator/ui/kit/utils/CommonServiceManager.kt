/*
 * Fetches and caches the custom service URL, loads the common config that carries the help URL,
 * and opens a help URL in the in-app web page through UrlRouter. getWifiGuideContent in
 * ActiveGlobalConfig chains getHelpUrl and jumpHelp. getHelpUrl reaches the user aggregation
 * plugin through getCommonServices.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.api.router.UrlRouter
import org.json.JSONObject

object CommonServiceManager {

    private const val TAG = "CommonServiceManager"

    private const val TYPE_VALUE = "bottom_to_top"
    private const val TYPE_KEY = "transition_type"
    private const val TITLE = "Title"
    private const val URI = "Uri"
    private const val LEFT_MENU_ID = "leftMenuId"
    private const val ENABLE_LEFT_AREA = "enableLeftArea"
    private const val WEB_ROUTE = "thingweb"

    /**
     * Filled by the first successful getCommonServiceUrl response and reused afterwards.
     */
    internal var manualServiceUrl: String? = null

    fun getCommonServiceUrl(success: (String) -> Unit) {
        // Calls made before the first response arrives each send their own request.
        if (TextUtils.isEmpty(manualServiceUrl)) {
            ThingActivatorCoreKit.getCommonBizOpt().getCommonServiceUrl(object :
                Business.ResultListener<String> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    L.e(TAG, "getCommonServiceUrl onError: errorCode = ${bizResponse?.errorCode}")
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                    try {
                        val jsonObject = JSONObject(bizResult)
                        // A missing customServiceUrl key throws, is logged, and leaves both the
                        // cache and the caller's callback untouched; a failed request also never
                        // calls success.
                        manualServiceUrl = jsonObject.getString("customServiceUrl")
                        success.invoke(manualServiceUrl!!)
                    } catch (e: Exception) {
                        L.e(TAG, "getCommonServiceUrl e = ${e.message}")
                    }
                }
            })
            return
        }
        success.invoke(manualServiceUrl!!)
    }

    fun getHelpUrl(action: ((CommonConfigBean) -> Unit)? = null) {
        getHelpUrl(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                // A null config and any error are dropped silently, so the action runs only with a
                // non-null bean.
                configBean ?: return
                action?.invoke(configBean)
            }

            override fun onError(code: String, error: String) {
            }

        })
    }

    fun jumpHelp(context: Context, url: String?= null) {
        // Null, empty or whitespace-only URLs open nothing.
        if (url.isNullOrBlank()) return
        val bundle = Bundle().apply {
            putString(URI, url)
            putString(TYPE_KEY, TYPE_VALUE)
            putString(TITLE, getString( R.string.feedback_faq))
            // The left menu entry is passed as a string resource id, not as text.
            putInt(LEFT_MENU_ID, R.string.complete_submit)
            putBoolean(ENABLE_LEFT_AREA, false)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, WEB_ROUTE, bundle))
    }

    fun getHelpUrl(callback: ICommonConfigCallback) {
        getCommonServices(callback)
    }
}
