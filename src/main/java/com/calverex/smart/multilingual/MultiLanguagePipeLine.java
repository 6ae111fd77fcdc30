/*
 * Runs as a startup pipeline step that reports the app's display locale to the server whenever it
 * differs from the last locale reported. run calls checkMultiLanguage, which compares
 * getAppLocale().toString() with the value stored under current_multi_language_locale, starts an
 * upload through MultiLanguageBusiness when they differ, and then stores the new value.
 * getAppLocale resolves the locale with the same rules as the debug status service, but it caches
 * nothing and returns Locale.ENGLISH directly rather than keeping it.
 */
package com.calverex.smart.multilingual;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.multilingual.business.MultiLanguageBusiness;
import com.calverex.smart.multilingual.utils.Constant;

import java.util.Locale;

public class MultiLanguagePipeLine extends AbstractPipeLineRunnable {
    private static final String TAG = "MultiLanguagePipeLine";

    private void checkMultiLanguage(){


        String saveLocate = PreferencesUtil.getString("current_multi_language_locale", "");
        L.i("MultiLanguagePipeLine", "saveLocate:" + saveLocate);
        //保存的多语言设置
        String locate = getAppLocale().toString();
        L.i("MultiLanguagePipeLine", "getLocate:" + locate);
        // An empty stored value means nothing has been reported yet, so the upload runs. An equal
        // value skips the network call.
        if(saveLocate.isEmpty() || !saveLocate.equals(locate)){
            MultiLanguageBusiness business = new MultiLanguageBusiness();
            business.uploadAppLanguage(locate, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                    L.e(TAG, "uploadAppLanguage fail," + (businessResponse != null ? businessResponse.errorMsg : null));
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                    L.i(TAG, "uploadAppLanguage success");
                }
            });
            // The value is stored right after the request is issued, whatever its outcome. A later
            // run with the same locale therefore skips the upload even if this one failed.
            PreferencesUtil.set("current_multi_language_locale", locate.toString());
        }
    }

    /**
     * 读取设置的显示语言
     **/
    public Locale getAppLocale() {
        // 如果跟随系统返回跟随系统的语言
        if (StorageHelper.getBooleanValue("saved_language_is_auto", true)) {
            Configuration configuration = Resources.getSystem().getConfiguration();
            Locale locale = configuration.locale;
            if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
                locale = configuration.getLocales().get(0);
            }
            AbsLanguageDebugService debugService =  Constant.getDebugService();
            // When the debug service does not support the system language, the follow-system
            // setting resolves to English.
            if (debugService != null && !debugService.supportSystemLanguage()) {
                return Locale.ENGLISH;
            }
            return locale;
        }

        String localeValue = StorageHelper.getStringValue("saved_language_locale", "");
        // 取本地语言并按 && 分割转为 Locale
        if (!TextUtils.isEmpty(localeValue)) {
            String[] codeArray = localeValue.split("&&");
            // For example "x&&zh&&auto" yields zh_CN and "x&&de&&auto" yields Locale("de", "").
            // Values with fewer than three parts use the system locale below.
            if (codeArray.length > 2) {
                if ("zh".equalsIgnoreCase(codeArray[1]) && "auto".equalsIgnoreCase(codeArray[2]))
                    codeArray[2] = "CN";
                return new Locale(codeArray[1], "auto".equals(codeArray[2]) ? "" : codeArray[2]);
            }
        }

        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = configuration.locale;
        if (configuration.getLocales() != null && !configuration.getLocales().isEmpty()) {
            locale = configuration.getLocales().get(0);
        }
        return locale;
    }

    /**
     * Entry point called by the startup pipeline. All work happens in checkMultiLanguage, and the
     * upload itself completes asynchronously through the listener.
     */
    @Override
    public void run() {
        checkMultiLanguage();
    }
}
