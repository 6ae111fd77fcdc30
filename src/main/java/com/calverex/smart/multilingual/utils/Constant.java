/*
 * Holds the shared keys and message ids for language settings and builds the list of languages a
 * user can pick. The list comes from one of two sources. One is the debug service's JSON config,
 * placed after an "auto" entry. The other is three parallel string-array resources. Each list is
 * cached in a static field once it is non-empty. searchSpecificLanguage and setSupportLanguage
 * work on the resource-backed list, which loadDataFromConfig may hold by the same reference.
 * isDeveloper reads a flag from the current user's extras. No access to the static caches is
 * synchronized.
 */
package com.calverex.smart.multilingual.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.bean.LanguageOuterBean;
import com.calverex.smart.personal.setting.plug.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Constant {

    public static final String SAVED_LANGUAGE_LOCALE = "saved_language_locale";
    public static final String SAVED_LANGUAGE_IS_AUTO = "saved_language_is_auto";
    public static final String CURRENT_MULTI_LANGUAGE_LOCALE = "current_multi_language_locale";
    public static final String DEBUG_MODE_IS_OPEN = "debug_mode_is_open";
    public static final String DEBUG_RESOURCE_IS_DOWNLOAD = "debug_resource_is_download";//resource download finish，set this id open
    /**
     * The message ids below count up from this one, so MSG_GET_STRING_RESOURCE_SUCCESS is 6002 and
     * MSG_RESTART_APP_DELAY is 6008; changing this base shifts all of them.
     */
    public static final int MSG_UPDATE_LANGUAGE_LIST = 6001;//update language list
    public static final int MSG_GET_STRING_RESOURCE_SUCCESS = MSG_UPDATE_LANGUAGE_LIST  + 1;//get string resource success
    public static final int MSG_GET_SPECIFIC_RESOURCE = MSG_UPDATE_LANGUAGE_LIST + 2;//get specific resource file
    public static final int MSG_GET_RESOURCE_URL_SUCCESS = MSG_UPDATE_LANGUAGE_LIST + 3;//get specific resource file success
    public static final int MSG_GET_RESOURCE_URL_FAILED = MSG_UPDATE_LANGUAGE_LIST + 4;//get specific resource file failed
    public static final int MSG_DOWNLOAD_RESOURCE_RESULT = MSG_UPDATE_LANGUAGE_LIST + 5;//specific resource file finish
    public static final int MSG_GET_RESOURCE = MSG_UPDATE_LANGUAGE_LIST + 6;//get resource
    public static final int MSG_RESTART_APP_DELAY = MSG_UPDATE_LANGUAGE_LIST + 7;//restart app
    public static final String LANGUAGE_TYPE = "language_type";
    public static final String LANGUAGE_CODE = "language_code";
    public static final String LANGUAGE_NUM = "language_num";
    public static final String DEBUG_TOOL_SWITCH = "debug_key_is_open";//for developer control设置中显示隐藏debug开
    /**
     * Resource-backed language list; getSupportLanguage replaces this reference, while
     * setSupportLanguage changes the same list in place.
     */
    private static ArrayList<LanguageBean> mLanguageBeans = new ArrayList<>();
    private static String SUPPORT_LANGUAGE_CONFIG = null;
    /**
     * Cached result of loadDataFromConfig; it may be the same object as mLanguageBeans, so changes
     * to one show in the other.
     */
    private static List<LanguageBean> resultList = new ArrayList<>();
    private static IThingUserPlugin userPlugin;
    private static AbsLanguageDebugService debugService;
    private static boolean supportSystemLanguage = true;

    public static AbsLanguageDebugService getDebugService() {
        // A failed lookup is not cached, so each call tries again until the service is found.
        if (debugService == null) {
            debugService = (AbsLanguageDebugService) MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        }
        return debugService;
    }

    public static ArrayList<LanguageBean> getSupportLanguage() {

        // Rebuilds only while the list is empty, so a list emptied by setSupportLanguage is built
        // again from resources on the next call.
        if (mLanguageBeans.isEmpty()) {
            String[] title = MicroContext.getApplication().getResources().getStringArray(R.array.pref_language_list_titles);
            String[] values = MicroContext.getApplication().getResources().getStringArray(R.array.pref_language_list_values);
            String[] region = MicroContext.getApplication().getResources().getStringArray(R.array.pref_language_list_region);
            ArrayList<LanguageBean> beans = new ArrayList<>();
            // The three arrays are read by index, so they must be non-empty and of equal length;
            // otherwise the list stays empty and this method returns it empty.
            if (title.length != 0 && title.length == values.length && region.length == title.length) {
                for (int i = 0; i < title.length; i++) {
                    LanguageBean bean = new LanguageBean();
                    bean.setType(title[i]);
                    bean.setCode(values[i]);
                    bean.setRegion(region[i]);
                    beans.add(bean);
                }
                mLanguageBeans = beans;
            }
        }

        return mLanguageBeans;
    }


    private static String getSupportLanguageConfig() {
        // Once set, even to an empty string after a read error, the config is returned without
        // reading the asset again.
        if (SUPPORT_LANGUAGE_CONFIG != null) return SUPPORT_LANGUAGE_CONFIG;
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStream is = MicroContext.getApplication().getAssets().open("multi_language_switching.json");
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, which keeps the JSON valid only if no token
                // is split across lines.
                sb.append(line);
            }
        } catch (IOException e) {
            L.e("userDeveloper", "multi_language_switching_android parse error , " + e.getLocalizedMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                L.e("userDeveloper", "bufferedReader close error , " + e.getLocalizedMessage());
            }
        }
        SUPPORT_LANGUAGE_CONFIG = sb.toString();
        return SUPPORT_LANGUAGE_CONFIG;
    }

    public static boolean isDeveloper() {
        try {
            if (userPlugin == null) {
                userPlugin = PluginManager.service(IThingUserPlugin.class);
            }
            // A missing key unboxes null in the comparison below and a non-Integer value fails the
            // cast; either exception is caught and the method returns false.
            Integer enableLangDebug = (Integer) userPlugin.getUserInstance().getUser().getExtras().get("enableLangDebug");
            if (enableLangDebug == 1) {
                L.i("userDeveloper", "is developer");
                return true;
            } else {
                L.i("userDeveloper", "is not a developer");
                return false;
            }
        } catch (Exception e) {
            L.e("userDeveloper", e.getMessage());
        }
        return false;
    }

    public static List<LanguageBean> loadDataFromConfig() {
        // The cache counts as filled only when non-empty, so an empty fallback list is rebuilt on
        // each call.
        if (resultList.size() > 0) return resultList;

        String jsonData = null;

        AbsLanguageDebugService debugService = getDebugService();
        if (debugService != null) {
            jsonData = debugService.getAppSupportLanguageConfig();
        }

        if (TextUtils.isEmpty(jsonData)) {
            // Assigns the resource list itself, not a copy, so setSupportLanguage later changes
            // what this method returns.
            return (resultList = Constant.getSupportLanguage());
        }

        L.i("languageDebug", "parseFromNGConfig: jsonData = " + jsonData);

        // The "auto" entry always comes first, ahead of the parsed languages.
        resultList.add(new LanguageBean(MicroContext.getApplication().getString(R.string.thing_debug_language_use_system_lang), "auto", "auto"));
        try {
            LanguageOuterBean languageOuterBean = JSON.parseObject(jsonData, LanguageOuterBean.class);
            if (languageOuterBean != null) {
                // If the parsed object has no language list, addAll throws and the catch below
                // swaps in the resource list. If parsing returns null, only the "auto" entry is
                // cached.
                resultList.addAll(languageOuterBean.getMult_language());
            }
        } catch (Exception e) {
            L.e("languageDebug", "outter excepiton : " + e.getLocalizedMessage());
            // Drops the "auto" entry already added and falls back to the resource list.
            resultList = Constant.getSupportLanguage();
        }
        return resultList;
    }

    public static LanguageBean searchSpecificLanguage(String language) {
        if (TextUtils.isEmpty(language)) return null;

        // For "zh_TW", comLanguage is "zh". Only this part is compared, so "en_US" matches a bean
        // whose code is "en", and a bean coded "zh_TW" can never match.
        String[] str = language.split("_");
        String comLanguage = str[0];
        String region = str.length > 1 ? str[1] : "";
        // Searches only mLanguageBeans, which this method never fills; until getSupportLanguage or
        // setSupportLanguage has run it returns null.
        if (mLanguageBeans != null && mLanguageBeans.size() > 0) {
            int len = mLanguageBeans.size();
            for (int i = 0; i < len; i++) {
                LanguageBean bean = mLanguageBeans.get(i);
                if (comLanguage.equalsIgnoreCase(bean.getCode())) {
                    return bean;
                }
            }
        }

        return null;
    }

    /**
     * Replaces the supported language list with the given beans.
     */
    public static void setSupportLanguage(ArrayList<LanguageBean> mLanguageBeans) {
        // Clears the list in place before copying, so a null or empty argument leaves it empty.
        Constant.mLanguageBeans.clear();
        if (mLanguageBeans != null && mLanguageBeans.size() > 0) {
            Constant.mLanguageBeans.addAll(mLanguageBeans);
        }
    }
}
