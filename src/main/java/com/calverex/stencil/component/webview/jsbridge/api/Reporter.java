/*
 * Handles the "reportError" and "reportDomLoad" bridge actions by parsing their JSON params and
 * reading the page URL from the callback's web view. execute returns false for other actions. Both
 * methods are synchronized on the plugin instance. Neither answers the callback, including when
 * params fail to parse.
 */
package com.calverex.stencil.component.webview.jsbridge.api;

import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Reporter extends ApiPlugin {

    @Override
    public boolean execute(String action, String params, CallBackContext callback) {
        if ("reportError".equals(action)) {
            reportError(callback, params);
        } else if ("reportDomLoad".equals((action))) {
            reportDomLoad(callback, params);
        } else {
            return false;
        }
        return true;
    }


    public synchronized void reportDomLoad(CallBackContext callback, String params) {
        JSONObject result = null;
        try {
            result = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String url = callback.getWebview().getUrl();

        // Absent time or firstByte fields default to 0.
        long time = result.optLong("time", 0);
        long firstByteTime = result.optLong("firstByte", 0);

        // Only keys with the "self_" prefix are read. For example, {"self_paint":120,"time":900}
        // gives one iteration, for self_paint, reading 120.
        Iterator<String> iterator = result.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!key.startsWith("self_"))
                continue;
            long l = result.optLong(key);

        }
    }


    public synchronized void reportError(CallBackContext callback, String params) {
        JSONObject result = null;
        try {
            result = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String url = callback.getWebview().getUrl();

    }

}
