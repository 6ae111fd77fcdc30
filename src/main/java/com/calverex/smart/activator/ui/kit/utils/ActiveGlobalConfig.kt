/*
 * Holds top-level helpers that reach the user aggregation plugin for common services and domain
 * lookups. It also builds the Wi-Fi input guide text, whose help link opens the help page through
 * CommonServiceManager.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme

/**
 * Resolved on first use and reused for every later call.
 */
private val mUserAggregationPlugin: IThingUserAggregationPlugin by lazy {
    PluginManager.service(IThingUserAggregationPlugin::class.java)
}

fun getCommonServices(callback: ICommonConfigCallback) {
    mUserAggregationPlugin.userCommonManager.getCommonServices(callback)
}

fun getWifiGuideContent(): SpannableString {
    val wiFiInputDes = getString(R.string.activator_wifi_input_des)
    val helpTitle = getString(R.string.config_wifi_set_router_help)
    val guideTxt = "$wiFiInputDes $helpTitle"
    // The span starts at the space before the help title and stops before the appended trailing
    // space; for "Ab" and "Help" the text is "Ab Help " (length 8), and the span covers " Help",
    // offsets 2 up to 7.
    val pos = wiFiInputDes.length
    val spannableString = SpannableString("${guideTxt.trim()} ")
    val clickTxt = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Clicking fetches the help URL asynchronously; nothing opens if the config is null or
            // the request fails.
            CommonServiceManager.getHelpUrl { configBean ->
                CommonServiceManager.jumpHelp(MicroContext.getApplication(), configBean.helpUrl)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ThingTheme.m4
            //决定超链接的下划线，为了美观，去掉
            ds.isUnderlineText = false
        }
    }
    spannableString.setSpan(clickTxt, pos, spannableString.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    return spannableString
}

fun queryDomainByBizCodeAndKey(bizCode: String, bizKey: String, callback: IQurryDomainCallback) {
    mUserAggregationPlugin.userDomainManager.queryDomainByBizCodeAndKey(bizCode, bizKey, callback)
}
