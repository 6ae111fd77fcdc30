package com.calverex.stencil.component.webview.connect.api;

import org.json.JSONObject;

/** A web configuration file's answer: {"success": true, "data": {...}}. */
public class ApiResponse {
    public boolean success;
    public JSONObject data;

    /** Reads the answer; one that is not such JSON is no success. */
    public ApiResponse parseJsonResult(String result) {
        success = false;
        data = null;
        if (result == null) {
            return this;
        }
        try {
            JSONObject root = new JSONObject(result);
            success = root.optBoolean("success");
            data = root.optJSONObject("data");
        } catch (Exception ignored) {
            // not JSON
        }
        return this;
    }
}
