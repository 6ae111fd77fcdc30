/*
 * Reads a TabModule from a JSON file in the app's assets and caches it per path in a static
 * concurrent map. Later calls with the same path then return the same object without reading
 * again. Only results with a non-null tab list are cached, so failures and incomplete files return
 * null and are read again next time.
 */
package com.calverex.smart.appshell.config;

import android.content.Context;

import com.alibaba.fastjson.JSONReader;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.appshell.model.TabModule;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppShellConfigLoader {

    private static Map<String, TabModule> tabInfoMap = new ConcurrentHashMap<>();

    private final static String TAG = "AppShellConfigLoader";

    public static TabModule getTabModuleInfo(Context context, String configPath) {
        TabModule tabList = tabInfoMap.get(configPath);
        if (tabList != null) {
            return tabList;
        }
        JSONReader reader = null;
        try {
            InputStream inputStream = context.getAssets().open(configPath);
            // Decodes the asset as UTF-8 while fastjson streams it.
            reader = new JSONReader(new InputStreamReader(inputStream, "utf-8"));
            tabList = reader.readObject(TabModule.class);
            if (tabList != null && tabList.tabList != null) {
                tabInfoMap.put(configPath, tabList);
                return tabList;
            }
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG, "getTabList error: " + e);
            return null;
        } finally {
            // The reader exists only if the open succeeded. A failure while closing does not
            // change the result.
            if (reader != null) {
                //noinspection EmptyCatchBlock
                try {
                    reader.close();
                } catch (Exception ignore) {}
            }
        }
    }
}
