/*
 * Works out the current language, locale and country and combines them into the suffix that
 * selects a language pack. Each value comes from the debug mode manager's app locale when a
 * manager is set, otherwise from the first locale in the base origin context's configuration.
 * Without a context, the JVM default locale is used. Language and country are cached in static
 * fields once a context has supplied them, and the debug helpers decide whether a key is shown in
 * debug form.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calverex.smart.dynamic.resource.configuration.ConfigCenterHelper;

import java.util.Arrays;
import java.util.Locale;

public class ResourceUtil {

    public static final String DEFAULT_EN = "en";

    private static String currentLang;

    private static Locale currentLocale;

    private static String currentZone;
    private static String appendKeyWithCountry(String key, String zoneCode) {
        return key + "_" + zoneCode;
    }

    /**
     * Once cached, the value is returned without checking the context again. The fallback used
     * when there is no context is not cached, so it is computed again on the next call.
     */
    public static String getCurrentLanguage() {
        if (!TextUtils.isEmpty(currentLang)) {
            return currentLang;
        }
        Context ctx = DynamicResource.getBaseOriginContext();
        if (ctx == null){
            return Locale.getDefault().getLanguage();
        }
        String lang;
        DebugModeManager debugModeManager = DynamicResource.mDebugModeManager;
        if (debugModeManager != null) {
            lang = debugModeManager.getAppLocale(ctx).getLanguage();
        } else {
            lang = ctx.getResources().getConfiguration().getLocales().get(0).getLanguage();
        }
        currentLang = lang;
        return currentLang;

    }

    public static Locale getCurrentLocale() {
        if (currentLocale != null) {
            return currentLocale;
        }
        Context ctx = DynamicResource.getBaseOriginContext();

        // Without a context, this uses the locale of the system Resources configuration rather
        // than Locale.getDefault.
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale;
        if (ctx == null) {
            locale = configuration.locale;
            return locale;
        }

        if (DynamicResource.mDebugModeManager != null) {
            locale = DynamicResource.mDebugModeManager.getAppLocale(ctx);
        } else {
            locale = ctx.getResources().getConfiguration().getLocales().get(0);
        }

        return locale;
    }

    public static String getCurrentZone() {
        if (currentZone != null) {
            return currentZone;
        }
        Context ctx = DynamicResource.getBaseOriginContext();
        if (ctx == null) {
            return Locale.getDefault().getCountry();
        }
        Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();
        DebugModeManager debugModeManager = DynamicResource.mDebugModeManager;
        // With a debug manager set, its app locale, read through the application context, replaces
        // the configuration's country, and a "zh" locale with no country counts as "CN".
        if (debugModeManager != null) {
            Locale currentLocale = debugModeManager.getAppLocale(DynamicResource.getAppCtx());
            country = currentLocale.getCountry();
            if (TextUtils.isEmpty(country) && "zh".equals(currentLocale.getLanguage())) {
                country = "CN";
            }
        }
        currentZone = country;
        return country;
    }

    /**
     * Returns the debug manager's transformed form of value only when showing keys is on and value
     * neither starts with "devkit_" nor is ignored by ConfigCenterHelper; in every other case it
     * returns null.
     */
    public static String getLangCode(String key, String value) {
        DebugModeManager debugModeManager = DynamicResource.mDebugModeManager;
        if (debugModeManager != null && debugModeManager.debugToolShowKey() && !value.startsWith("devkit_")
                && !ConfigCenterHelper.ignoreKeyEntryName(value)) {
            return DynamicResource.mDebugModeManager.transitionStr(value);
        }
        return null;
    }

    public static String getLanguageZone() {
        String defaultString = "zh";
        String language = getCurrentLanguage();
        String zoneCode = getCurrentZone();
        // For "zh" with no script, zone HK gives "zh_HK", zone CN gives "zh" and any other zone
        // gives "zh_tw". Script Hans gives "zh", and other scripts give "zh_HK" or "zh_tw". For
        // "es", a zone listed in LatEspCountryList gives "es_419", otherwise "es". For the default
        // case, "fr" with zone FR gives "fr_FR", and with an empty zone it gives "fr_".
        switch (language) {
            case "zh":
                if (TextUtils.isEmpty(getScript())) {
                    return "HK".equals(zoneCode) ? "zh_HK" : ("CN".equals(zoneCode) ? defaultString : "zh_tw");
                }

                if ("Hans".equals(getScript())) {
                    return defaultString;
                } else {
                    return "HK".equals(zoneCode) ? "zh_HK" : "zh_tw";
                }
            case "es":
                return isLatEspCountry(zoneCode) ? appendKeyWithCountry(language, "419") : language;
            case "nb":
            case "nn":
            case "se":
                //这些语言都返回nb后缀 统一用nb的多语言包
                return "nb";
            default:
                return appendKeyWithCountry(language, zoneCode);
        }
    }

    private static String getScript(){
        Locale locale = getCurrentLocale();
        return locale != null ? locale.getScript() : null;
    }

    /**
     * True only when a debug manager exists and is in debug mode, and the key neither starts with
     * "thing_debug_language" nor is ignored by ConfigCenterHelper.
     */
    public static boolean isDebugToolOpen(String key) {
        return DynamicResource.mDebugModeManager != null && DynamicResource.mDebugModeManager.isDebugMode() && !key.startsWith("thing_debug_language") && !ConfigCenterHelper.ignoreKeyEntryName(key);
    }

    private static boolean isLatEspCountry(String zoneCode){
        // Wraps LatEspCountryList in a list view on each call and tests membership with equals; a
        // zone not in the array gives false.
        return Arrays.asList(ThingServerLangConstant.LatEspCountryList).contains(zoneCode);
    }
}
