/*
 * Builds the JSON answer of a bridge call: the added data plus a "ret" status.
 */
package com.calverex.stencil.component.webview.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of a JavaScript call. */
public class Result {
    public static final Result RET_SUCCESS = new Result("THING_SUCCESS");

    private String result;
    private final JSONObject data = new JSONObject();

    public Result() {
    }

    public Result(String result) {
        this.result = result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccess() {
        this.result = "THING_SUCCESS";
    }

    /**
     * A value JSON rejects, such as a NaN double, is silently dropped.
     */
    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public String toJsonString() {
        try {
            // Works on a copy, so "ret" never lands in data. For example, data {"id":5} with
            // result THING_SUCCESS gives {"id":5,"ret":"THING_SUCCESS"}, and a null result leaves
            // "ret" out.
            JSONObject json = new JSONObject(data.toString());
            json.put("ret", result);
            return json.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
