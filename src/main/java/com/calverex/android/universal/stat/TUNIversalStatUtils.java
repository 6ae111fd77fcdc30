/*
 * Gathers plugin version records from JSON files bundled as application assets, and reads one more
 * asset as raw text. getKitDependencies lists the kit_dependence asset folder, parses each file
 * there with fastjson into a KITDepsBean, and flattens that bean's plugin map into PluginInfoBean
 * entries keyed by short plugin name. getTTTInfo returns the group config file's text inside a
 * one-entry map.
 */
package com.calverex.android.universal.stat;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONReader;
import com.calverex.utilscore.core.ThingUtilsCore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

class TUNIversalStatUtils {
    private static final String TTT_KIT_DEPS_PARENT_NAME = "kit_dependence";
    private static final String TTT_KIT_JSON = "thing_pbt_group_config.json";

    public static void init() {

    }


    /**
     * Returns a map from short plugin name to its record, which is empty if the folder lists
     * nothing or cannot be read; when two keys, in one file or across files, reduce to the same
     * short name, the one put last wins.
     */
    private static Map<String, PluginInfoBean> getKitDependencies() {
        Map<String, PluginInfoBean> pluginDep = new HashMap<>();
        AssetManager assetManager = ThingUtilsCore.getApplication().getAssets();
        JSONReader jsonReader = null;
        try {
            String[] assets = assetManager.list(TTT_KIT_DEPS_PARENT_NAME);
            if (assets == null) return pluginDep;
            for (String asset : assets) {
                // Only one reader is open at a time: the previous file's reader is closed here
                // before the next file opens, and the finally block closes the last one.
                if (jsonReader != null)
                    jsonReader.close();
                InputStream inputStream = assetManager.open(TTT_KIT_DEPS_PARENT_NAME + File.separator + asset);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                jsonReader = new JSONReader(inputStreamReader);
                KITDepsBean kitDepsBean = jsonReader.readObject(KITDepsBean.class);
                // A file that parses to nothing or has no plugins ends the whole scan, returning
                // only what earlier files in the listing produced.
                if (kitDepsBean == null) return pluginDep;
                if (kitDepsBean.getPlugins() == null || kitDepsBean.getPlugins().size() == 0)
                    return pluginDep;
                Map<String, KITDepsBean.PluginBean> bean = kitDepsBean.getPlugins();
                for (Map.Entry<String, KITDepsBean.PluginBean> entry : bean.entrySet()) {
                    // keys may be "group:name"; use the part after the colon when present
                    String keyName = ":";
                    String defaultName = null;
                    // Index 1 of the split is taken, so "group:name" gives "name", "a:b:c" gives
                    // "b" and ":x" gives "x"; "x:" splits to a single element because String.split
                    // drops trailing empty parts, so it stays "x:".
                    if (entry.getKey().split(keyName).length > 1) {
                        defaultName = entry.getKey().split(keyName)[1];
                    } else {
                        defaultName = entry.getKey();
                    }
                    PluginInfoBean pluginInfoBean = new PluginInfoBean();
                    pluginInfoBean.kitName = kitDepsBean.getKitName();
                    pluginInfoBean.kitVersion = kitDepsBean.getKitVersion();
                    pluginInfoBean.pluginVersion = entry.getValue().getVersion();
                    pluginInfoBean.pluginName = defaultName;
                    pluginDep.put(defaultName, pluginInfoBean);
                }
            }

        } catch (IOException e) {
            // An IOException from listing or opening stops the scan but still returns the entries
            // gathered before it.
            e.printStackTrace();
        } finally {
            try {
                if (jsonReader != null)
                    jsonReader.close();
            } catch (Exception e) {

            }

        }
        return pluginDep;
    }

    private static void statTTTInfo() {


    }

    /**
     * Line breaks are dropped as lines are joined; any failure leaves the text read so far,
     * possibly an empty string, under the kit_info key.
     */
    private static Map<String, Object> getTTTInfo() {
        StringBuilder res = new StringBuilder();
        AssetManager assetManager = ThingUtilsCore.getApplication().getAssets();
        BufferedReader br = null;
        try {

            InputStream inputStream = assetManager.open(TTT_KIT_JSON);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);

            String temp = null;
            while ((temp = br.readLine()) != null) {
                res.append(temp);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> object = new HashMap<>();
        object.put("kit_info", res.toString());
        return object;
    }

    private static void eventObject(String eventId, Map<String, Object> eventList) {

    }

    /**
     * Filled field by field in getKitDependencies; the fields are package-private and have no
     * accessors.
     */
    public static class PluginInfoBean {
        String kitName;
        String kitVersion;
        String pluginName;
        String pluginVersion;
    }
}
