/*
 * Reads the provider config JSON asset once, in the constructor of a lazily created singleton,
 * into a map of provider name to class name. The constructor logs each entry and the parse time.
 * getDPCProviders hands back that map, or null if opening or reading the asset threw an
 * IOException.
 */
package com.calverex.smart.dpcore.core.loader;

import com.alibaba.fastjson.JSONReader;
import com.calverex.smart.dpcore.utils.AppUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ProviderConfigLoader {
    private static final String TAG = "ProviderConfigLoader";
    private static volatile ProviderConfigLoader sProviderConfigLoader;
    /**
     * Assigned only in the constructor, so a failed first load is never retried.
     */
    private Map<String, String> mapProvider;
    private static final String DPC_PROVIDER_FILE = "thing_dpcprovider_config.json";

    private ProviderConfigLoader() {
        long start = System.currentTimeMillis();
        JSONReader reader = null;
        try {
            InputStream inputStream = AppUtils.getApplication().getAssets().open(DPC_PROVIDER_FILE);
            reader = new JSONReader(new InputStreamReader(inputStream, "utf-8"));
            // Parsed with raw Map.class, so the String value types are assumed from the JSON, not
            // checked.
            mapProvider = reader.readObject(Map.class);
            for (Map.Entry<String, String> entry : mapProvider.entrySet()) {
                ThingLogUtil.d(TAG, TAG + ": " + entry.getKey() + " -- " + entry.getValue());
            }

            long end = System.currentTimeMillis() - start;
            ThingLogUtil.d(TAG, "ProviderConfigLoader init take: " + end);
        } catch (IOException e) {
            ThingLogUtil.e(TAG, "DPC_provider.json parser failed: " + e);
            e.printStackTrace();
        } finally {
            // Reader stays null when opening the asset fails. Otherwise closing it also closes the
            // wrapped input stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    //ignore.
                }
            }
        }
    }

    public static ProviderConfigLoader getInstance() {
        if (null == sProviderConfigLoader) {
            synchronized (ProviderConfigLoader.class) {
                if (sProviderConfigLoader == null) {
                    sProviderConfigLoader = new ProviderConfigLoader();
                }
            }
        }
        return sProviderConfigLoader;
    }

    public Map<String, String> getDPCProviders() {
        return mapProvider;
    }
}
