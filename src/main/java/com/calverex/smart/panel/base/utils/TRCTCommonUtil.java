/*
 * Converts between native data and React Native bridge values for the panel's modules. Results and
 * errors wrap one string under a single key. parseToWritableMap and parseToWritableArray first
 * bring their input to a fastjson JSONObject or JSONArray and then walk it. For each value, the
 * private put and push pick a typed setter and recurse into nested objects and arrays. The reverse
 * direction uses the bridge's own toHashMap and toArrayList. sendEvent emits to JavaScript through
 * the device event emitter.
 */
package com.calverex.smart.panel.base.utils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the panel's native modules share: their answers to the bundle ({"result": ...} and
 * {"error": ...}), data turned into React Native maps and arrays and back, and device events sent
 * to JavaScript.
 */
public final class TRCTCommonUtil {

    private TRCTCommonUtil() {
    }

    public static WritableMap toResult(String result) {
        WritableMap map = Arguments.createMap();
        map.putString("result", result);
        return map;
    }

    public static WritableMap toErrorResult(String error) {
        WritableMap map = Arguments.createMap();
        map.putString("error", error);
        return map;
    }

    /** Sends a device event (RCTDeviceEventEmitter) to the bundle. */
    public static void sendEvent(ReactContext context, String eventName, @Nullable Object params) {
        // With no React context there is nowhere to emit, so the event is dropped without an
        // error.
        if (context == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /** A map, a bean, a JSON object or JSON text as a React Native map; empty for null or anything else. */
    public static WritableMap parseToWritableMap(@Nullable Object data) {
        JSONObject json = null;
        if (data instanceof JSONObject) {
            json = (JSONObject) data;
        } else if (data instanceof String) {
            // Text that parses to an array or a scalar, e.g. "[1,2]", leaves json null and yields
            // an empty map; a fastjson parse failure is not caught and reaches the caller.
            Object parsed = JSON.parse((String) data);
            if (parsed instanceof JSONObject) json = (JSONObject) parsed;
        } else if (data != null) {
            // Beans and maps go through fastjson's toJSON; a List becomes a JSONArray rather than
            // a JSONObject, so it also ends as an empty map.
            Object converted = JSON.toJSON(data);
            if (converted instanceof JSONObject) json = (JSONObject) converted;
        }
        WritableMap map = Arguments.createMap();
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                put(map, entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /** A list (or JSON array) as a React Native array; empty for null. */
    public static WritableArray parseToWritableArray(@Nullable Object data) {
        WritableArray array = Arguments.createArray();
        // A JSONArray is used as is; anything else goes through toJSON, and a result that is not
        // an array leaves the output empty.
        Object converted = data == null ? null : (data instanceof JSONArray ? data : JSON.toJSON(data));
        if (converted instanceof JSONArray) {
            for (Object item : (JSONArray) converted) {
                push(array, item);
            }
        }
        return array;
    }

    /** The device's data points' schema, one map a data point. */
    public static WritableArray schemaParseToWritableArray(@Nullable Map<String, SchemaBean> schemaMap) {
        // Only the values are passed and the keys are dropped, so each element is one SchemaBean
        // turned into a map.
        return parseToWritableArray(schemaMap == null ? null : new ArrayList<>(schemaMap.values()));
    }

    public static WritableMap panelConfigToWritableMap(@Nullable Object panelConfig) {
        return parseToWritableMap(panelConfig);
    }

    /** What the bundle sent as a map of plain Java values. */
    public static HashMap<String, Object> parseToMap(@Nullable ReadableMap map) {
        // A null from the bridge becomes an empty mutable map, so callers need no null check.
        return map == null ? new HashMap<>() : map.toHashMap();
    }

    /** What the bundle sent as a list of plain Java values. */
    public static ArrayList<Object> parseToList(@Nullable ReadableArray array) {
        return array == null ? new ArrayList<>() : array.toArrayList();
    }

    private static void put(WritableMap map, String key, Object value) {
        // Values with no direct bridge type, such as a nested bean, are first converted with
        // toJSON so that the branches below can place them.
        value = value instanceof JSONObject || value instanceof JSONArray || value == null
                || value instanceof String || value instanceof Number || value instanceof Boolean ? value : JSON.toJSON(value);
        if (value == null) {
            map.putNull(key);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            map.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof JSONObject) {
            map.putMap(key, parseToWritableMap(value));
        } else if (value instanceof JSONArray) {
            map.putArray(key, parseToWritableArray(value));
        } else {
            map.putString(key, String.valueOf(value));
        }
    }

    /**
     * Follows the same rules as put, for array elements, so maps and arrays convert alike.
     */
    private static void push(WritableArray array, Object value) {
        value = value instanceof JSONObject || value instanceof JSONArray || value == null
                || value instanceof String || value instanceof Number || value instanceof Boolean ? value : JSON.toJSON(value);
        if (value == null) {
            array.pushNull();
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            array.pushInt(((Number) value).intValue());
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof JSONObject) {
            array.pushMap(parseToWritableMap(value));
        } else if (value instanceof JSONArray) {
            array.pushArray(parseToWritableArray(value));
        } else {
            array.pushString(String.valueOf(value));
        }
    }
}
