/*
 * Works out which locale the app displays and whether the language debug tools are switched on.
 * getAppLocale keeps its answer in the static currentLocale, so whatever the first call resolves
 * is returned by every later call until other code sets or clears that public field. Resolution
 * order is: the system locale when the follow-system flag is set (English instead when a debug
 * service reports it does not support the system language), then a stored "&&"-separated locale,
 * then the system locale again. isDebugMode defers to an IDebugToolOpenService when one is
 * registered and otherwise applies the same developer-and-preference check as showStringEntryName.
 */
package com.calverex.smart.multilingual;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.dynamic.string.api.IDebugToolOpenService;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Locale;

@ThingService("com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService")
public class LanguageDebugStatusServiceImpl extends AbsLanguageDebugStatusService {
    /**
     * Cache shared by every instance; once it is non-null, getAppLocale skips storage and system
     * configuration entirely.
     */
    public static Locale currentLocale = null;

    private Boolean isDebugMode = null;
    @Override
    public Locale getAppLocale(Context context) {
        if (currentLocale != null) {
            return currentLocale;
        }

        // 如果跟随系统返回跟随系统的语言
        if (StorageHelper.getBooleanValue("saved_language_is_auto", true)) {
            Configuration configuration = Resources.getSystem().getConfiguration();
            Locale locale = configuration.locale;
            // The first entry of the locale list is preferred over the older single locale field;
            // the field is kept only when the list is null or empty.
            if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
                locale = configuration.getLocales().get(0);
            }

            AbsLanguageDebugService debugService = Constant.getDebugService();
            if (debugService != null && !debugService.supportSystemLanguage()) {
                currentLocale = Locale.ENGLISH;
            } else {
                currentLocale = locale;
            }
            return currentLocale;
        }

        String localeValue = StorageHelper.getStringValue("saved_language_locale", "");
        if(!TextUtils.isEmpty(localeValue)){
            // Only indexes 1 and 2 are used. For example "x&&zh&&auto" becomes zh_CN,
            // "x&&en&&auto" becomes Locale("en", "") and "x&&fr&&FR" becomes fr_FR; fewer than
            // three parts falls through to the system locale.
            String[] codeArray = localeValue.split("&&");
            if (codeArray.length > 2){
                if("zh".equalsIgnoreCase(codeArray[1]) && "auto".equalsIgnoreCase(codeArray[2]))
                    codeArray[2] = "CN";
                currentLocale = new Locale(codeArray[1], "auto".equals(codeArray[2]) ? "" : codeArray[2]);
                return currentLocale;
            }
        }
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = configuration.locale;
        if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            locale = configuration.getLocales().get(0);
        }
        currentLocale = locale;
        return currentLocale;
    }

    @Override
    public boolean isDebugMode() {
        // A registered open service fully decides the answer, so the preference fallback below
        // applies only when none is found.
        IDebugToolOpenService openService = (IDebugToolOpenService) MicroContext.findServiceByInterface(IDebugToolOpenService.class.getName());
        if(openService != null){
            return openService.openDebugTool();
        }
        // 没有单独提供 开关的service 才 执行下面的兜底逻辑
        return Constant.isDeveloper() && PreferencesUtil.getBoolean("debug_key_is_open", Constant.isDeveloper());
    }

    @Override
    public boolean showStringEntryName() {
        // Both checks require a developer build. The preference defaults to isDeveloper(), so on a
        // developer build with nothing stored this returns true.
        return Constant.isDeveloper() && PreferencesUtil.getBoolean("debug_key_is_open", Constant.isDeveloper());
    }
}
