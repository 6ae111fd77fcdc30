/*
 * Reads theme colours and settings from the theme adapter in MiniAppConfig.config, logging each
 * call's name through WrapperLog and returning the adapter's value unchanged. Nothing is cached,
 * so each call queries the adapter held by the config at that moment.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener

/**
 * @describe 代理类切面，负责提供主题服务
 **/
interface ThemeWrapper : IThemeAdapter {

    /**
     * Each get_..._Color method returns the adapter's Int as is, with no conversion.
     */
    override fun get_B4_Color(): Int {
        WrapperLog.d("get_B4_Color")
        return MiniAppConfig.config.themeAdapter.get_B4_Color()
    }


    override fun get_B1_Color(): Int {
        WrapperLog.d("get_B1_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_Color()
    }

    override fun get_B1_N7_Color(): Int {
        WrapperLog.d("get_B1_N7_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_N7_Color()
    }

    override fun get_B1_N3_Color(): Int {
        WrapperLog.d("get_B1_N3_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_N3_Color()
    }

    override fun get_B1_N1_Color(): Int {
        WrapperLog.d("get_B1_N1_Color")
        return MiniAppConfig.config.themeAdapter.get_B1_N1_Color()
    }

    override fun get_B4_N1_Color(): Int {
        WrapperLog.d("get_B4_N1_Color")
        return MiniAppConfig.config.themeAdapter.get_B4_N1_Color()
    }

    override fun get_B4_N7_Color(): Int {
        WrapperLog.d("get_B4_N7_Color")
        return MiniAppConfig.config.themeAdapter.get_B4_N7_Color()
    }

    override fun isAppCurrentDark(): Boolean {
        WrapperLog.d("isAppCurrentDark")
        return MiniAppConfig.config.themeAdapter.isAppCurrentDark()
    }

    /**
     * The colour is logged as a decimal Int, so an opaque black 0xFF000000 shows as -16777216.
     */
    override fun isDarkColor(color: Int): Boolean {
        WrapperLog.d("isDarkColor,color=$color")
        return MiniAppConfig.config.themeAdapter.isDarkColor(color)
    }

    /**
     * bgColor is not logged, and the String result is returned exactly as the adapter builds it.
     */
    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String {
        WrapperLog.d("getAlphaValueForConfigColor")
        return MiniAppConfig.config.themeAdapter.getAlphaValueForConfigColorForRGBA(alphaType, bgColor)
    }

    /**
     * The wrapper makes no copy, so the caller gets the adapter's own returned map, which may be
     * null.
     */
    override fun getThemeConfigMap(): MutableMap<String, Any>? {
        WrapperLog.d("getThemeConfigMap")
        return MiniAppConfig.config.themeAdapter.getThemeConfigMap()
    }

    /**
     * The listener is passed on unchanged, and notifications come from the adapter, not from this
     * interface.
     */
    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        WrapperLog.d("addOnThemeChangeListener")
        MiniAppConfig.config.themeAdapter.addOnThemeChangeListener(listener)
    }
}
