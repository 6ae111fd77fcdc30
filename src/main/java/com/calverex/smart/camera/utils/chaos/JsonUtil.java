package com.calverex.smart.camera.utils.chaos;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** JSON helpers of the camera kit. */
public final class JsonUtil {
    private JsonUtil() {
    }

    /** The top-level members of a JSON object text, by name. */
    public static Map<String, Object> toMap(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    /** The top-level members of a JSON object, by name. */
    public static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.opt(key));
        }
        return map;
    }
}
