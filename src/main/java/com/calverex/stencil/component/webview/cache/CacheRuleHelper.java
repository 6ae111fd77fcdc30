/*
 * Turns a server response into a map of URL cache rules keyed by each rule's URL string, and
 * copies global switches from the same response into ServerConfig; isMatched then picks the rule
 * for a given URL from such a map. Both parsing methods pass the text through
 * ApiResponse.parseJsonResult and use its data object only when success is set. updateCacheRule
 * calls updateGlobalConfig first, so the global flags are refreshed even when the response has no
 * "urlcache" section. isMatched compiles regex rules lazily and stores the Pattern on the rule
 * object, so rules keep that state across calls.
 */
package com.calverex.stencil.component.webview.cache;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.config.ServerConfig;
import com.calverex.stencil.component.webview.connect.api.ApiResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRuleHelper {
    /**
     * 判断是否匹配
     */
    public static URLCaCheRuleData isMatched(String url, Map<String, URLCaCheRuleData> ruleDataMap) {
        // Stays null, and is returned as null, when url or the map is null or when no rule
        // matches.
        URLCaCheRuleData cachRule = null;
        if (url != null && ruleDataMap != null) {
            for (Map.Entry<String, URLCaCheRuleData> entry : ruleDataMap.entrySet()) {
                URLCaCheRuleData ruleData = entry.getValue();
                if (ruleData == null) {
                    continue;
                }
                String ruleUrl = entry.getKey();
                // A ruleTpye of 0 treats the key as a regex for the whole URL and 1 treats it as a
                // prefix; any other value never matches.
                if (ruleData.ruleTpye == 0) {
                    // The pattern is compiled once and cached on the rule; a key that fails to
                    // compile stays null, so it is retried and logged again on every later call.
                    if (ruleData.pattern == null) {
                        try {
                            ruleData.pattern = Pattern.compile(ruleUrl);
                        } catch (PatternSyntaxException ignored) {
                            SmartLog.e("CacheRuleParser", "PatternSyntaxException, pattern:" + ruleUrl);
                        }
                    }
                    //是否匹配
                    if (ruleData.pattern != null && ruleData.pattern.matcher(url).matches()) {
                        cachRule = ruleData;
                        // When several rules match, the one returned depends on the map's
                        // iteration order.
                        break;
                    }
                } else if (ruleData.ruleTpye == 1) {
                    //起始路径
                    if (url.startsWith(ruleUrl)) {
                        cachRule = ruleData;
                        break;
                    }
                }
            }
        }
        return cachRule;
    }


    /**
     * 根据返回结果解析所有的配置
     */
    public static Map<String, URLCaCheRuleData> updateCacheRule(String reultString) {
        // The map is returned empty, never null, when the response fails or lacks "urlcache".
        Map<String, URLCaCheRuleData> ruleDataMap = new HashMap<>();
        //更新一下全局配置
        updateGlobalConfig(reultString);

        try {
            JSONObject root = null;
            ApiResponse response = new ApiResponse();
            if (response.parseJsonResult(reultString).success) {
                root = response.data;
            }

            //关键key判断，无则丢弃
            if(root != null && root.has("urlcache")){
                JSONObject urlcacheObj = root.getJSONObject("urlcache");
                Iterator iterator = urlcacheObj.keys();
                while (iterator.hasNext()) {
                    String key = (String)iterator.next();
                    JSONObject jsonObject = (JSONObject) urlcacheObj.get(key);
                    URLCaCheRuleData cacheRuleData = new URLCaCheRuleData();
                    // "cp" is required: if it is missing, getInt throws, the loop stops, and rules
                    // parsed before it stay in the returned map.
                    cacheRuleData.ruleTpye = jsonObject.getInt("cp");
                    // The other fields are optional and default to an empty string or 0.
                    cacheRuleData.resourceType = jsonObject.optString("tp");
                    cacheRuleData.resourceVersion = jsonObject.optString("v");
                    cacheRuleData.isForPage = jsonObject.optInt("ispagerule");
                    ruleDataMap.put(key, cacheRuleData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ruleDataMap;
    }



    /**
     * 更新一下全局配置
     */
    public static boolean updateGlobalConfig(String result) {

        JSONObject root = null;
        ApiResponse response = new ApiResponse();
        if (response.parseJsonResult(result).success) {
            root = response.data;
        }

        if (root != null) {
            // A missing or 0 "lock" turns CACHE on and any other value turns it off; LOG and
            // STATISTICS are on only for exactly 1.
            ServerConfig.CACHE = root.optInt("lock", 0) == 0;
            ServerConfig.LOG = root.optInt("log") == 1;
            ServerConfig.STATISTICS = root.optInt("statistics") == 1;
            ServerConfig.domainPat = null;
        }

        // The result is false whatever the response held.
        return false;
    }
}
