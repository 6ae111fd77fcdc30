/*
 * Forwards environment queries and actions to envSettingAdapter in MiniAppConfig.config, fetching
 * the adapter on every call. Most methods log their name through WrapperLog and call the adapter
 * inside a try. On any Exception they print the stack trace and return a fixed fallback such as
 * null, false, an empty string or a zero size, so a failing adapter degrades to defaults instead
 * of crashing the caller. isDebugOpen and getApplication have no try block, so adapter failures
 * reach the caller. Only Exception is caught, so an Error from the adapter still propagates.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.app.Application
import android.content.Context
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEnvSettingAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 这里使用代理的模式调用 MiniAppConfig 中配置的 IEnvSettingAdapter
 */
interface EnvSettingWrapper : IEnvSettingAdapter {
    override fun getAppVersionName(context: Context?): String? {
        WrapperLog.d("getAppVersionName")
        // When the adapter throws, control leaves the catch and falls through to return null, so
        // callers cannot tell a failure from an adapter that returned null.
        try {
            return MiniAppConfig.config.envSettingAdapter.getAppVersionName(context)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    override fun isAppDebug(): Boolean {
        WrapperLog.d("isAppDebug")
        try {
            return MiniAppConfig.config.envSettingAdapter.isAppDebug()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return false
    }

    override fun isPad(): Boolean {
        WrapperLog.d("isPad")
        try {
            return MiniAppConfig.config.envSettingAdapter.isPad()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return false
    }

    override fun isDebugOpen(): Boolean {
        WrapperLog.d("isDebugOpen")
        // No try here, so an adapter exception propagates to the caller instead of becoming false.
        return MiniAppConfig.config.envSettingAdapter.isDebugOpen()
    }

    /**
     * No debug line is written; a failure returns an empty string.
     */
    override fun getImageUrl(): String {
        try {
            return MiniAppConfig.config.envSettingAdapter.getImageUrl()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ""
    }

    override fun getApplication(): Application {
        WrapperLog.d("getApplication")
        // Not wrapped in a try, so any adapter exception reaches the caller; the non-null
        // Application return type leaves no fallback value here.
        return MiniAppConfig.config.envSettingAdapter.getApplication()
    }

    override fun isSupportSplit(context: Context?): Boolean {
        WrapperLog.d("isSupportSplit")
        try {
            return MiniAppConfig.config.envSettingAdapter.isSupportSplit(context)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return false
    }

    override fun getTimeZone(): String? {
        WrapperLog.d("getTimeZone")
        try {
            return MiniAppConfig.config.envSettingAdapter.getTimeZone()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    override fun getRegionCode(): String? {
        WrapperLog.d("getRegionCode")
        try {
            return MiniAppConfig.config.envSettingAdapter.getRegionCode()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }


    /**
     * On failure returns null, not def, so the caller's default is only applied if the adapter
     * itself uses it.
     */
    override fun getCountryCode(context: Context?, def: String?): String? {
        WrapperLog.d("getCountryCode,def=$def")
        try {
            return MiniAppConfig.config.envSettingAdapter.getCountryCode(
                context,
                def
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun getLang(context: Context?): String {
        WrapperLog.d("getLang")
        try {
            return MiniAppConfig.config.envSettingAdapter.getLang(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    override fun getLandscapeContainerSize(context: Context): IntArray {
        WrapperLog.d("getLandscapeContainerSize")
        try {
            return MiniAppConfig.config.envSettingAdapter.getLandscapeContainerSize(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The fallback is a two-element array of zeros, [0, 0], so callers indexing [0] and [1]
        // still get values, but they describe a zero-sized container.
        return intArrayOf(0, 0)
    }

    override fun showAsNormalPad(context: Context?): Boolean {
        WrapperLog.d("showAsNormalPad")
        try {
            return MiniAppConfig.config.envSettingAdapter.showAsNormalPad(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * There is no result to fall back to; a failing adapter leaves the help center unopened, and
     * only the stack trace records it.
     */
    override fun openHelpCenter(context: Context?, miniAppId: String) {
        WrapperLog.d("openHelpCenter,miniAppId=$miniAppId")
        try {
            MiniAppConfig.config.envSettingAdapter.openHelpCenter(context, miniAppId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun openPanelHelpCenter(context: Context?, deviceId: String, title: String?) {
        WrapperLog.d("openPanelHelpCenter,deviceId=$deviceId,title=$title")
        try {
            MiniAppConfig.config.envSettingAdapter.openPanelHelpCenter(
                context,
                deviceId,
                title
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getConfigCenterJson(configPath: String, configKey: String): String? {
        WrapperLog.d("getConfigCenterJson,configPath=$configPath,configKey=$configKey")
        try {
            return MiniAppConfig.config.envSettingAdapter
                .getConfigCenterJson(configPath, configKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun isLogEnabled(type: LogType): Boolean {
        // Unlike the other wrapped calls, a failure here returns false without printing a stack
        // trace, and no WrapperLog line is written before the call.
        return try {
            MiniAppConfig.config.envSettingAdapter.isLogEnabled(type)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Writes no WrapperLog line of its own and swallows adapter exceptions after printing them, so
     * a failing log call never interrupts the caller.
     */
    override fun log(type: LogType, tag: String?, msg: String?) {
        try {
            MiniAppConfig.config.envSettingAdapter.log(type, tag, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
