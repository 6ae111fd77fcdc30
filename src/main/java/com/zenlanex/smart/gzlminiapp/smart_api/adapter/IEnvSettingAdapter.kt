package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Application
import android.content.Context

/**
 * Host-side environment settings. Every value that depends on the host app is read through this
 * interface.
 */
interface IEnvSettingAdapter {

    fun isDebugOpen(): Boolean

    fun isAppDebug(): Boolean

    fun isLogEnabled(type: LogType): Boolean

    /**
     * Callers can check isLogEnabled for the same type first to avoid building messages that are
     * never written.
     */
    fun log(type: LogType, tag: String?, msg: String?)

    /**
     * @return host application instance
     */
    fun getApplication(): Application

    /**
     * Country code
     * @return country code, or [def]
     */
    fun getCountryCode(
        context: Context?,
        def: String?
    ): String?

    /**
     * Language
     */
    fun getLang(context: Context?): String

    /**
     * App version Name
     */
    fun getAppVersionName(context: Context?): String?

    /**
     * Time Zone
     */
    fun getTimeZone(): String?

    /**
     * Config center JSON for the given path and key
     */
    fun getConfigCenterJson(configPath: String, configKey: String): String?

    fun isSupportSplit(context: Context?): Boolean

    /**
     * Separate from isPad, so a pad can still be laid out like a phone.
     */
    fun showAsNormalPad(context: Context?): Boolean

    fun isPad(): Boolean

    /**
     * Region code
     */
    fun getRegionCode(): String?

    /**
     * Image Url
     */
    fun getImageUrl(): String

    fun openHelpCenter(context: Context?, miniAppId: String)
    fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?)
    /**
     * Returns the landscape container size as an IntArray.
     */
    fun getLandscapeContainerSize(context: Context) : IntArray


}
