/*
 * Host-side contract for device and group panels: starting a panel for a device ID or a group ID,
 * and reading panel metadata for either one.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Activity
import android.os.Bundle

interface IDeviceCoreAdapter {
    fun isVirtualExperience(deviceId: String?): Boolean
    /**
     * The panelInit overloads differ by key type, a String device ID or a Long group ID, and each
     * form has a variant that adds a mini app ID.
     */
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?)
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?)
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?)
    fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)
    fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)
    /**
     * Both identifiers default to null, so callers name whichever one applies; the getters below
     * follow the same pattern.
     */
    fun getPanelName(deviceId: String? = null, groupId:Long? = null): String?
    fun getPanelProductId(deviceId: String? = null, groupId:Long? = null): String?
    fun getPanelUIString(deviceId: String? = null, groupId:Long? = null): String?
    fun getPanelI18nTime(deviceId: String? = null, groupId:Long? = null): Long
    fun hasPanelBean(deviceId: String? = null, groupId:Long? = null): Boolean
    fun hasDeviceBean(devId: String?): Boolean
    fun hasGroupBean(groupId:Long?): Boolean
    fun getUIByProductId(productId: String?): String?
}
