/*
 * Decides which locale the app's resources use and applies it to Android Configuration objects,
 * along with a stored night-mode value. The locale comes from the DynamicResource debug manager
 * when one is configured. Otherwise it comes from a string saved in MMKV, and failing that from
 * the system locale when the bundled multi_language_switching.json list accepts it, else English.
 * changeAppLocale is the entry point: needChangeAppLanguage gates it, and
 * createConfigurationResources pushes the locale into the JVM default, the default LocaleList and
 * the resources. Several answers are memoized in static fields for the process, so the first
 * computation decides later calls.
 */
package com.calverex.smart.dynamic.resource;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.dynamic.resource.bean.AppLangListBean;
import com.calverex.smart.dynamic.resource.bean.AppLocaleBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Keep
public class AppConfigurationSwitchUtil {
    /**
     * The stored value has the form language&&country, or is empty when the language follows the
     * system; updateAppLocaleCache writes it and getAppInnerLocale reads it.
     */
    public static final String SAVED_LANGUAGE_LOCALE = "saved_language_locale";

    /**
     * Read with a default of true, so an unset flag means the language follows the system.
     */
    private static final String SAVED_LANGUAGE_IS_AUTO = "saved_language_is_auto";
    private static final String SP_KEY_THING_THEME_CURRENT_MODE = "thing_theme_current_mode";
    private static final String TAG = "AppLangSwitch";
    /**
     * Each entry is a package name written as lowercase hex by toHexString; isThingApp compares
     * the running package's hex form against these entries.
     */
    private static final String[] THING_APPS = {
            "636f6d2e747579612e736d617274", "636f6d2e747579612e736d617274696f74",
            "636f6d2e747579612e736d6172746c696665",
            "636f6d2e747579612e736d6172746c696665696f74"
    };
    /**
     * Values stored through MMKVTool for the UI mode; isModeFollowSystem also treats -1 as
     * following the system.
     */
    private static final int MODE_DARK = 1;
    private static final int MODE_LIGHT = 2;
    private static final int MODE_FOLLOW_SYSTEM = 3;
    /**
     * Memoized result of supportSystemLanguage, null until first computed, after which the same
     * answer is returned whatever locale is asked about.
     */
    private static Boolean supportSystemLanguage;
    /**
     * Memoized result of needChangeAppLanguage, set only on the path where a debug manager exists.
     */
    private static Boolean appLanguageChanged;
    /**
     * Raw text of the language-list asset, cached after the first read, including an empty result
     * after a failed read.
     */
    private static String SUPPORT_LANGUAGE_CONFIG;
    /**
     * Locale taken from the debug manager, shared by needChangeAppLanguage and
     * getAppLocaleFromCache.
     */
    private static Locale currentLocale;

    /**
     * 切换语言
     * @param context Context
     */
    public static void switchLanguage(Context context){
        changeAppLocale(context);
    }

    public static void AppUiModeSwitch(int uiMode) {
    }

    /**
     * Persists the debug manager's locale for the application context, subject to the
     * follow-system flag; it dereferences DynamicResource.mDebugModeManager without a check, so a
     * debug manager must be configured.
     */
    public static void switchLanguage(){
        updateAppLocaleCache(DynamicResource.getAppCtx(), DynamicResource.mDebugModeManager.getAppLocale(DynamicResource.getAppCtx()));
    }

    /**
     * Copies the saved theme mode from the secure preferences into MMKV; an unset value of 0
     * becomes 2, which is MODE_LIGHT.
     */
    public static void updateAppUiMode(Context context) {
        int uiModeSaved = ThingSecurityPreferenceGlobalUtil.getInt(SP_KEY_THING_THEME_CURRENT_MODE);
        if (uiModeSaved == 0) {
            uiModeSaved = 2;
        }
        MMKVTool.putInt(context, uiModeSaved);
    }

    private static boolean isModeFollowSystem(Context context) {
        int uiMode = MMKVTool.getInt(context);
        return uiMode == -1 || uiMode == MODE_FOLLOW_SYSTEM;
    }

    /**
     * Clears the night bits, then sets NIGHT_YES for MODE_DARK and NIGHT_NO for MODE_LIGHT; for
     * any other stored value it ORs in the system configuration's uiMode.
     */
    private static void setAppUiModeConfig(Configuration configuration, Context context) {
        int uiMode = MMKVTool.getInt(context);
        int clearedUiMode = configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == MODE_DARK) {
            configuration.uiMode |= Configuration.UI_MODE_NIGHT_YES;
        } else if (uiMode == MODE_LIGHT) {
            configuration.uiMode = clearedUiMode | Configuration.UI_MODE_NIGHT_NO;
        } else {
            configuration.uiMode |= Resources.getSystem().getConfiguration().uiMode;
        }
    }

    /**
     * Applies the cached app locale through the legacy Configuration.locale field and makes it the
     * JVM default, updating the context's resources in place and returning the same context.
     */
    private static Context updateConfiguration(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = getAppLocaleFromCache(context);
        L.i(TAG, "updateConfiguration: " + appLocale.getLanguage() + " " + appLocale.getCountry());
        Locale.setDefault(appLocale);
        configuration.locale = appLocale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Returns the original context untouched when no change is needed, otherwise a new context
     * built from the adjusted configuration; e.g. with a debug locale equal to the system's en_US,
     * the context comes back as is.
     */
    public static Context changeAppLocale(Context context) {
        if (!needChangeAppLanguage(context)) {
            return context;
        }
        return createConfigurationResources(context);
    }

    /**
     * Targets API 24 because updateLocale uses LocaleList. The existing resources are updated in
     * place and a separate configuration context is returned, so holders of either see the new
     * locale; a null cached locale falls back to the JVM default.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context){
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = getAppLocaleFromCache(context);
        if (appLocale == null){
            appLocale = Locale.getDefault();
        }
        updateLocale(configuration, appLocale);
        resources.updateConfiguration(configuration,null);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Sets the JVM default locale, the process-wide default LocaleList and both locale fields of
     * the configuration to the one given locale, so the locale list has a single entry.
     */
    public static void updateLocale(Configuration configuration,Locale locale) {
        Locale.setDefault(locale);
        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocale(locale);
        configuration.setLocales(localeList);
    }

    /**
     * Acts only when a debug manager is present, reports debug mode, and the caller says debug
     * mode changed; the locale is then requested for the base context recorded at first
     * initialization.
     */
    public static void updateAppResources(Resources resources, boolean debugModeChanged) {
        if (DynamicResource.mDebugModeManager != null && DynamicResource.mDebugModeManager.isDebugMode()) {
            if (debugModeChanged) {
                Configuration configuration = resources.getConfiguration();
                Context originContext = DynamicResource.getBaseOriginContext();
                Locale appLocale = DynamicResource.mDebugModeManager.getAppLocale(originContext);
                if (appLocale == null) {
                    appLocale = Locale.getDefault();
                }
                updateLocale(configuration, appLocale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }

    /**
     * 初始化Locale, 从sp获取缓存
     */
    public static Locale getAppLocaleFromCache(Context context) {
        // Without a debug manager the locale is parsed from the saved MMKV string; with one, the
        // manager's first non-null answer is kept in currentLocale and reused on later calls.
        DebugModeManager debugModeManager = DynamicResource.mDebugModeManager;
        if (debugModeManager == null) {
            return getAppInnerLocale(MMKVTool.getString(context, AppConfigurationSwitchUtil.SAVED_LANGUAGE_LOCALE), context);
        } else {
            if(currentLocale == null){
                currentLocale = debugModeManager.getAppLocale(context);
            }
            return currentLocale;
        }
    }

    /**
     * When following the system, an empty string is stored so getAppInnerLocale falls back to the
     * system locale. Otherwise language&&country is stored with an empty country written as auto,
     * e.g. Locale("fr") becomes fr&&auto and Locale("zh","TW") becomes zh&&TW. A null locale
     * leaves the stored value unchanged.
     */
    private static void updateAppLocaleCache(Context context, Locale locale) {
            if (StorageHelper.getBooleanValue(SAVED_LANGUAGE_IS_AUTO,true)) {
                //跟随系统语言
                MMKVTool.putString(context, AppConfigurationSwitchUtil.SAVED_LANGUAGE_LOCALE,"");
            } else {
                if (locale!=null){
                    String country = locale.getCountry();
                    if (TextUtils.isEmpty(country)){
                        country = "auto";
                    }
                    MMKVTool.putString(context, AppConfigurationSwitchUtil.SAVED_LANGUAGE_LOCALE, locale.getLanguage() + "&&" +country);
                }
            }
    }

    public static boolean isFollowSystem(){
        return StorageHelper.getBooleanValue(SAVED_LANGUAGE_IS_AUTO,true);
    }

    // 缓存格式为 language&&country，country 为 auto 时不指定地区（中文为 CN）；
    // 无缓存时使用系统语言，系统语言不受支持时使用英文
    private static Locale getAppInnerLocale(String content,Context applicationContext) {
        // Traces: zh&&auto gives zh_CN, fr&&auto gives French with no country, en&&US gives en_US.
        // Text such as de&& splits into one piece, because split drops the trailing empty one, so
        // it falls through to the system locale.
        String language = null;
        String country = null;
        if (!TextUtils.isEmpty(content)) {
            String[] split = content.split("&&");
            if(split.length > 1){
                language = split[0];
                country = split[1];
            }
        }
        if (language != null && country != null) {
            if ("zh".equalsIgnoreCase(language) && "auto".equalsIgnoreCase(country)) {
                country = "CN";
            }
            return new Locale(language, "auto".equals(country) ? "" : country);
        }
        Configuration system = Resources.getSystem().getConfiguration();
        Locale systemLangForLocale = system.locale;
        // Prefers the first entry of the system locale list over the legacy locale field.
        if (system.getLocales() != null && !system.getLocales().isEmpty()) {
            systemLangForLocale = system.getLocales().get(0);
        }
        //Android系统internal/app语言列表适配验证
        if (supportSystemLanguage(systemLangForLocale, applicationContext)) {
            return systemLangForLocale;
        }
        return Locale.ENGLISH;
    }

    private static boolean supportSystemLanguage(Locale systemLang, Context context) {
        L.d(TAG, "supportSystemLanguage: " + supportSystemLanguage);
        // Once cached, the answer is returned as is and the locale passed in later is ignored.
        if (supportSystemLanguage != null) return supportSystemLanguage;
        // Packages listed in THING_APPS accept every system language.
        if (isThingApp(context)) return supportSystemLanguage = true;
        List<AppLocaleBean> appLocaleBeans = loadDataFromConfig(context);
        // A non-empty list restricts languages: the system language must match an entry's code and
        // pass the region rule. An empty list, which comes from a missing or unparsable asset,
        // accepts any language.
        if(!appLocaleBeans.isEmpty()) {
            for (AppLocaleBean item : appLocaleBeans) {
                if (item.getCode().equals(systemLang.getLanguage())) {
                    String region = item.getRegion();
                    String country = systemLang.getCountry();
                    if (supportCurrentRegion(systemLang.getLanguage(),region, country)) return supportSystemLanguage = true;
                }
            }
            return supportSystemLanguage = false;
        }
        return supportSystemLanguage = true;
    }

    /**
     * Same check as supportSystemLanguage for any locale, without the package check and without
     * caching the result.
     */
    public static boolean supportSystemLang(Locale locale,Context context) {
        List<AppLocaleBean> appLocaleBeans = loadDataFromConfig(context);
        if(!appLocaleBeans.isEmpty()) {
            for (AppLocaleBean item : appLocaleBeans) {
                if (item.getCode().equals(locale.getLanguage())) {
                    String region = item.getRegion();
                    String country = locale.getCountry();
                    if (supportCurrentRegion(locale.getLanguage(),region, country)) return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Only Chinese has a region rule. An entry with region auto matches only country CN, and any
     * other entry matches every country except CN, both ignoring case. E.g. zh_TW fails an auto
     * entry but passes one with region TW, and an empty country fails auto but passes the others.
     */
    private static boolean supportCurrentRegion(String languageCode,String region,String country) {
        if ("zh".equals(languageCode)){
            if ("auto".equals(region)){
                return "cn".equalsIgnoreCase(country);
            }else {
                return !"cn".equalsIgnoreCase(country);
            }
        }
        return true;
    }

    private static boolean isThingApp(Context context){
        String packageName = context.getPackageName();
        // getBytes uses the platform default charset.
        String packageNameHex = toHexString(packageName.getBytes());
        return Arrays.asList(THING_APPS).contains(packageNameHex);
    }

    public static boolean supportCurrentSystemLang() {
        // Reports true until supportSystemLanguage has computed an answer.
        return supportSystemLanguage != null ? supportSystemLanguage : true;
    }

    public static String getSupportLanguageConfig(Context context) {
        // The cached text is returned even when empty, so a failed read is not retried.
        if (SUPPORT_LANGUAGE_CONFIG != null) return SUPPORT_LANGUAGE_CONFIG;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader
                            (context.getAssets().open("multi_language_switching.json")));
            String line;
            // Lines are joined without separators; only the line breaks are lost from the JSON
            // text.
            while ((line = bufferedReader.readLine()) != null)
                stringBuilder.append(line);
        } catch (IOException e) {
            L.e(TAG, "multi_language_switching_android parse error , " + e.getLocalizedMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                L.e(TAG, "bufferedReader close error , " + e.getLocalizedMessage());
            }
        }
        // Whatever was read before an IOException is cached and returned.
        return SUPPORT_LANGUAGE_CONFIG = stringBuilder.toString();
    }

    /**
     * Builds a new list on each call; the asset text is cached, but parsing runs every time.
     */
    public static List<AppLocaleBean> loadDataFromConfig(Context context) {
        List<AppLocaleBean> appLocaleBeanList = new ArrayList<>();
        String jsonData = getSupportLanguageConfig(context);
        if (TextUtils.isEmpty(jsonData)) return appLocaleBeanList;
        L.i(TAG, "support lang list: jsonData = " + jsonData);
        // Any exception while parsing or copying the parsed list is logged, and the list is
        // returned as far as it was filled.
        try {
            AppLangListBean appLangList = JSON.parseObject(jsonData, AppLangListBean.class);
            if (appLangList != null) {
                appLocaleBeanList.addAll(appLangList.getMult_language());
            }
        } catch (Exception e) {
            L.e(TAG, "outter excepiton : " + e.getLocalizedMessage());
        }
        return appLocaleBeanList;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte item : bytes) {
            // Masking maps negative bytes into 0..255, and single digits get a leading zero, so
            // each byte gives two lowercase hex digits; e.g. 10 gives 0a and -1 gives ff.
            int i = item & 0xFF;
            String hexString = Integer.toHexString(i);
            if (hexString.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Without a debug manager it returns true and caches nothing, so changeAppLocale rebuilds the
     * context on every call. With one, the answer is computed once and is false only when the
     * system locale's language and country both equal the debug locale's.
     */
    public static boolean needChangeAppLanguage(Context context) {
        L.d(TAG, "needChangeAppLanguage: " + appLanguageChanged);
        if (appLanguageChanged != null) return appLanguageChanged;
        if (DynamicResource.mDebugModeManager != null) {
            Locale debugLocale = DynamicResource.mDebugModeManager.getAppLocale(context);
            Configuration system = Resources.getSystem().getConfiguration();
            Locale systemLocale = system.locale;
            currentLocale = debugLocale;
            appLanguageChanged = !(systemLocale.getLanguage().equals(debugLocale.getLanguage()) && systemLocale.getCountry().equals(debugLocale.getCountry()));
            // When nothing is saved yet, the debug locale is written to the cache, subject to the
            // follow-system flag.
            if (MMKVTool.getString(context, AppConfigurationSwitchUtil.SAVED_LANGUAGE_LOCALE).equals("")) {
                updateAppLocaleCache(context, currentLocale);
            }
            return appLanguageChanged;
        }
        return true;
    }

}
