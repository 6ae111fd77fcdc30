/*
 * Keeps one MMKV entry per language code, holding that language's key-value pairs as a single
 * delimited string, and answers lookups from a MemoryRepository first. loadString fills memory
 * from every MMKV key on an IO thread and then sets cacheLoaded; until then, getString falls back
 * to parsing the stored string. setStrings writes to both memory and MMKV, while setString changes
 * memory only.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.dynamic.resource.transform.Xml2StringUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String repository persisted in MMKV and backed by an in-memory repository.
 */
class DiskRepository implements StringRepository {
    private static final String KEY_VALUE_DIV = "=V=";
    /**
     * STRING_DIV is a regular expression for split, escaping the pipe, while serializeKeyValues
     * writes a literal |.
     */
    private static final String STRING_DIV = "\\|";
    /**
     * Set once the background load has finished; from then on a memory miss is final.
     */
    private static volatile boolean cacheLoaded = false;
    /**
     * Parsed maps are cached under the whole serialized string rather than the code, so changed
     * stored content gets parsed again.
     */
    private static Map<String, Map<String, String>> langCacheMap = new HashMap<>();
    private StringRepository memoryStringRepository = new MemoryRepository();

    public DiskRepository(Context context) {
    }

    /**
     * @param content k1=V=v1|k2=V=v2|k3=V=v3
     */
    private Map<String, String> deserializeKeyValues(String content) {
        // A segment that does not split into exactly two parts is skipped, so a key or value
        // containing =V= or | is dropped, and empty content yields an empty map.
        Map<String, String> map = new LinkedHashMap<>();
        String[] strings = content.split(STRING_DIV);
        if (strings.length < 2) {
            if (content.contains(KEY_VALUE_DIV)) {
                String[] ss = content.split(KEY_VALUE_DIV);
                if (ss.length == 2) {
                    map.put(ss[0], ss[1]);
                }
            }
            return map;
        }
        for (String string : strings) {
            String[] ss = string.split(KEY_VALUE_DIV);
            if (ss.length == 2) {
                map.put(ss[0], ss[1]);
            }
        }
        return map;
    }

    private void saveStrings(String code, Map<String, String> keyVals) {
        // The guard also keeps serializeKeyValues from calling deleteCharAt on an empty builder.
        if (keyVals == null || keyVals.size() == 0) {
            return;
        }
        String serializeKeyValue = serializeKeyValues(keyVals);
        MMKVTool.getInstance().putString(code, serializeKeyValue);
    }

    /**
     * @return k1=V=v1|k2=V=v2|k3=V=v3
     */
    private String serializeKeyValues(Map<String, String> keyValues) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            sb.append(entry.getKey());
            sb.append(KEY_VALUE_DIV);
            sb.append(entry.getValue());
            sb.append("|");
        }
        // Removes the trailing separator; e.g. a map of a to 1 and b to 2 becomes a=V=1|b=V=2.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();

    }

    @Override
    public void clearString() {
        MMKVTool.release();
        if (memoryStringRepository != null) {
            memoryStringRepository.clearString();
        }
    }

    @Override
    public String getString(String code, String key) {
        // The flag is read before the memory lookup, so if the load finishes in between, the miss
        // still falls back to disk instead of being taken as final.
        boolean loaded = cacheLoaded;
        String string = memoryStringRepository.getString(code, key);
        if (string == null) {
            if (loaded) {
                return string;
            }

            // Only values read from disk go through Xml2StringUtil.transform; memory hits are
            // returned as stored.
            String languageStrings = MMKVTool.getInstance().getString(code, "");
            if (TextUtils.isEmpty(languageStrings)) {
                return null;
            }
            if (langCacheMap.containsKey(languageStrings)) {
                Map<String, String> map = langCacheMap.get(languageStrings);
                if (map.containsKey(key)) {
                    return Xml2StringUtil.transform(map.get(key));
                }
            } else {
                Map<String, String> map = deserializeKeyValues(languageStrings);
                langCacheMap.put(languageStrings, map);
                if (map.containsKey(key)) {
                    return Xml2StringUtil.transform(map.get(key));
                }
            }
        }

        return string;
    }

    @Override
    public Map<String, String> getStrings(String code) {
        // Reads memory only; nothing is loaded from MMKV here.
        Map<String, String> map = memoryStringRepository.getStrings(code);
        return map;
    }

    @Override
    public void loadString() {
        // Runs asynchronously, so getString can be called before memory is filled.
        ThreadEnv.io().execute(() ->{
            String[] allKeys = MMKVTool.getInstance().allKeys();
            if (allKeys != null && allKeys.length > 0) {
                for (String code : allKeys) {
                    Map<String, String> strings = deserializeKeyValues(MMKVTool.getInstance().getString(code, ""));
                    memoryStringRepository.setStrings(code, strings);
                }
            }
            cacheLoaded = true;
        });
    }


    @Override
    public void setString(String code, String key, String value) {
        // The value is not written to MMKV.
        memoryStringRepository.setString(code, key, value);
    }

    @Override
    public void setStrings(String code, Map<String, String> data) {
        memoryStringRepository.setStrings(code, data);
        saveStrings(code, data);
    }
}
