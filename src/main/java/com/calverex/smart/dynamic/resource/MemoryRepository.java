/*
 * Keeps translated strings in memory as a map from language code to a key-to-value map, both kept
 * in insertion order. Values are stored raw and pass through Xml2StringUtil.transform only when a
 * single string is read. getStrings returns a copy of the untransformed map. loadString is empty.
 */
package com.calverex.smart.dynamic.resource;

import com.calverex.smart.dynamic.resource.transform.Xml2StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

class MemoryRepository implements StringRepository {

    private Map<String, Map<String, String>> strings = new LinkedHashMap<>();

    public MemoryRepository() {
    }

    @Override
    public void clearString() {
        strings.clear();
    }

    @Override
    public String getString(String lang, String key) {
        // A null outer map is replaced with an empty one and the lookup returns null; the same
        // null result covers an unknown language or an unknown key.
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return null;
        }
        if (strings.containsKey(lang)) {
            Map<String, String> map = strings.get(lang);
            if (map != null && map.containsKey(key)) {
                return Xml2StringUtil.transform(map.get(key));
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getStrings(String lang) {
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return new LinkedHashMap<>();
        }
        if (!strings.containsKey(lang)) {
            return new LinkedHashMap<>();
        }
        return new LinkedHashMap<>(strings.get(lang));
    }

    @Override
    public void loadString() {

    }

    @Override
    public void setString(String lang, String key, String value) {
        if (!strings.containsKey(lang)) {
            Map<String, String> map = new LinkedHashMap<>(4);
            map.put(key, value);
            strings.put(lang, map);
        } else {
            strings.get(lang).put(key, value);
        }
    }

    @Override
    public void setStrings(String lang, Map<String, String> map) {
        if (!strings.containsKey(lang)) {
            strings.put(lang, map);
        } else {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                strings.get(lang).put(entry.getKey(), entry.getValue());
            }
        }
    }
}
