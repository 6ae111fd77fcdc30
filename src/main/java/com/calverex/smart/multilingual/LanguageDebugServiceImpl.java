package com.calverex.smart.multilingual;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService;
import com.calverex.smart.dynamic.string.api.LanguageDownloadCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.utils.CommonUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The language debug page's service: the language saved by the page (read back through the status
 * service) is given to the app and the app starts again from its launcher.
 */
@ThingService("com.calverex.smart.dynamic.string.api.AbsLanguageDebugService")
public class LanguageDebugServiceImpl extends AbsLanguageDebugService {
    private static final String TAG = "LanguageDebugService";
    private final Map<String, Map<String, String>> updates = new ConcurrentHashMap<>();

    @Override
    public boolean supportSystemLanguage() {
        return true;
    }

    /** The app's language list asset; empty when the app has none (the resource list is used). */
    @Override
    public String getAppSupportLanguageConfig() {
        try (InputStream in = MicroContext.getApplication().getAssets().open("multi_language_switching.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void switchAppLanguage() {
        Application app = MicroContext.getApplication();
        AbsLanguageDebugStatusService status = MicroContext.findServiceByInterface(AbsLanguageDebugStatusService.class.getName());
        LanguageDebugStatusServiceImpl.currentLocale = null;
        Locale locale = status != null ? status.getAppLocale(app) : Locale.getDefault();
        Locale.setDefault(locale);
        Resources resources = app.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        restartApp();
    }

    @Override
    public void restartApp() {
        CommonUtil.restartApplication(MicroContext.getApplication());
    }

    /** Leaving debug mode: the page saved the system's language; it is applied as a pick is. */
    @Override
    public void quitDebugMode() {
        switchAppLanguage();
    }

    /** Downloads a string update (JSON: language code -> key -> text) and keeps it. */
    @Override
    public void loadStringResource(String url, LanguageDownloadCallback callback) {
        new Thread(() -> {
            boolean loaded = false;
            try (InputStream in = new URL(url).openStream()) {
                Map<String, Map<String, String>> strings = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                        new TypeReference<Map<String, Map<String, String>>>() {});
                if (strings != null) {
                    updates.putAll(strings);
                    loaded = true;
                }
            } catch (Exception e) {
                L.e(TAG, "loadStringResource: " + e.getMessage());
            }
            callback.onLoadResult(loaded);
        }).start();
    }

    @Override
    public Map<String, Map<String, String>> getUpdateStringResource() {
        return updates;
    }
}
