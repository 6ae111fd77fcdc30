/*
 * Routes device and panel queries, and panel starts, to deviceCoreAdapter in MiniAppConfig.config.
 * Every method except getUIByProductId writes a WrapperLog debug line with the identifying
 * arguments first. Nothing is cached or checked here: null ids, a null activity and any exception
 * from the adapter pass straight through, and the adapter is fetched from the config on each call.
 * The four panelInit overloads differ by whether the second argument is a Long? group id or a
 * String? device id, and by an optional miniAppId, so callers pick the target by argument type.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IDeviceCoreAdapter

/**
 * 这里使用代理的模式调用 MiniAppConfig 中配置的 IDeviceCoreAdapter
 */
interface DeviceCoreWrapper : IDeviceCoreAdapter {
    /**
     * Returns whatever the adapter returns, including null. deviceId and groupId are passed
     * through as given, with no check that either is non-null.
     */
    override fun getPanelUIString(deviceId: String?, groupId: Long?): String? {
        WrapperLog.d("getPanelUIString,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getPanelUIString(deviceId, groupId)
    }

    override fun getPanelI18nTime(deviceId: String?, groupId: Long?): Long {
        WrapperLog.d("getPanelI18nTime,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getPanelI18nTime(deviceId, groupId)
    }

    override fun getPanelProductId(deviceId: String?, groupId: Long?): String? {
        WrapperLog.d("getPanelProductId,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getPanelProductId(deviceId, groupId)
    }

    override fun getPanelName(deviceId: String?, groupId: Long?): String? {
        WrapperLog.d("getPanelName,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.getPanelName(deviceId, groupId)
    }

    override fun hasDeviceBean(devId: String?): Boolean {
        WrapperLog.d("hasDeviceBean,devId=$devId")
        return MiniAppConfig.config.deviceCoreAdapter.hasDeviceBean(devId)
    }

    override fun hasPanelBean(deviceId: String?, groupId: Long?): Boolean {
        WrapperLog.d("hasPanelBean,deviceId=$deviceId,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.hasPanelBean(deviceId, groupId)
    }

    override fun hasGroupBean(groupId: Long?): Boolean {
        WrapperLog.d("hasGroupBean,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.hasGroupBean(groupId)
    }

    /**
     * Group-based start with a miniAppId. A bare null literal as the second argument matches both
     * this and the deviceId overload of the same arity, which Kotlin rejects as ambiguous, so a
     * typed null is needed.
     */
    override fun panelInit(
        activity: Activity?,
        groupId: Long?,
        bundle: Bundle?,
        miniAppId: String?
    ) {
        WrapperLog.d("panelInit,groupId=$groupId,miniAppId=$miniAppId")
        return MiniAppConfig.config.deviceCoreAdapter.panelInit(
            activity,
            groupId,
            bundle,
            miniAppId
        )
    }

    /**
     * Group-based start without a miniAppId; it forwards to the adapter's three-argument overload
     * rather than filling in a default id.
     */
    override fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?) {
        WrapperLog.d("panelInit,groupId=$groupId")
        return MiniAppConfig.config.deviceCoreAdapter.panelInit(
            activity,
            groupId,
            bundle
        )
    }

    override fun panelInit(
        activity: Activity?,
        deviceId: String?,
        bundle: Bundle?,
        miniAppId: String?
    ) {
        WrapperLog.d("panelInit,deviceId=$deviceId,miniAppId=$miniAppId")
        return MiniAppConfig.config.deviceCoreAdapter.panelInit(
            activity,
            deviceId,
            bundle,
            miniAppId
        )
    }

    override fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?) {
        WrapperLog.d("panelInit,deviceId=$deviceId")
        return MiniAppConfig.config.deviceCoreAdapter.panelInit(
            activity,
            deviceId,
            bundle
        )
    }

    /**
     * Unlike the other methods, writes no debug line before forwarding.
     */
    override fun getUIByProductId(productId: String?): String? {
        return MiniAppConfig.config.deviceCoreAdapter.getUIByProductId(productId)
    }

    /**
     * Takes the same arguments as the device-based panelInit but calls a separately named adapter
     * method, so any difference in behaviour lives in the adapter.
     */
    override fun panelInitByPanelUiBean(
        activity: Activity?,
        deviceId: String?,
        bundle: Bundle?,
        miniAppId: String?
    ) {
        WrapperLog.d("panelInitByPanelUiBean,deviceId=$deviceId,miniAppId=$miniAppId")
        return MiniAppConfig.config.deviceCoreAdapter.panelInitByPanelUiBean(
            activity,
            deviceId,
            bundle,
            miniAppId
        )
    }

    /**
     * Likewise calls its own adapter method with the unchanged device-based arguments.
     */
    override fun panelInitGoMiniApp(
        activity: Activity?,
        deviceId: String?,
        bundle: Bundle?,
        miniAppId: String?
    ) {
        WrapperLog.d("panelInitGoMiniApp,deviceId=$deviceId,miniAppId=$miniAppId")
        return MiniAppConfig.config.deviceCoreAdapter.panelInitGoMiniApp(
            activity,
            deviceId,
            bundle,
            miniAppId
        )
    }

    override fun isVirtualExperience(deviceId: String?): Boolean {
        WrapperLog.d("hasPanelBean,deviceId=$deviceId")
        return MiniAppConfig.config.deviceCoreAdapter.isVirtualExperience(deviceId)
    }
}
