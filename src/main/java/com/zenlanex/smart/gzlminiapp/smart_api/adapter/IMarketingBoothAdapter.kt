/*
 * Renders a marketing booth into a caller-supplied container for a device or a group, and accepts
 * version and kit data as extra request parameters.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.view.ViewGroup

interface IMarketingBoothAdapter {
    fun showBoothView(context: Context, containerView: ViewGroup, devId: String?, groupId: Long?, pid: String?, uiId: String, isBoothAccessed: Boolean?)
    /**
     * @param jssdkVersion jssdk version
     * @param containerVersion container version
     */
    fun putExpandRequestParams(
        jssdkVersion: String?,
        containerVersion: String?,
        kitMap: Map<String, String>?
    )

}
