/*
 * Converts values a map view produces into React Native bridge maps and arrays, and emits them as
 * device events. A PointF always becomes a map of x and y as doubles, and lists are walked
 * recursively into arrays. For a map of values, the bridge type is chosen by a chain of instanceof
 * checks. getDeviceId reads the device id from the hosting activity's intent.
 */
package com.calverex.reactnativesweeper.util;

import android.app.Activity;
import android.graphics.PointF;

import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;
import java.util.Map;

/** Turns what a map view reports into the maps its RN events carry. */
public final class RNComponentUtil {

    private RNComponentUtil() {
    }

    /**
     * "type" is always set; "data" is set only for a PointF or a List payload, and any other
     * payload leaves it out.
     */
    public static WritableMap parseToWritableMap(MapPointsData<?> data) {
        WritableMap map = Arguments.createMap();
        map.putInt("type", data.getType());
        Object value = data.getData();
        if (value instanceof PointF) {
            map.putMap("data", toMap((PointF) value));
        } else if (value instanceof List) {
            map.putArray("data", toArray((List<?>) value));
        }
        return map;
    }

    /**
     * The order of checks matters: Integer is tested before Number, so ints stay ints while Long,
     * Float and Double become doubles (a Long 1500 is sent as 1500.0); anything not recognised is
     * sent as its toString().
     */
    public static WritableMap parseToWritableMap(Map<String, Object> values) {
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // A null value keeps its key, sent as an explicit null.
            if (value == null) {
                map.putNull(entry.getKey());
            } else if (value instanceof Boolean) {
                map.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof PointF) {
                map.putMap(entry.getKey(), toMap((PointF) value));
            } else if (value instanceof List) {
                map.putArray(entry.getKey(), toArray((List<?>) value));
            } else {
                map.putString(entry.getKey(), value.toString());
            }
        }
        return map;
    }

    /** Emits the event to the bundle (its device event emitter); nothing when the context has no bundle running. */
    public static void sendEvent(ReactContext context, String eventName, WritableMap params) {
        // Before the bridge is up, or after it is torn down, the event is dropped without notice.
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /** The device of the panel page: its intent's "devId" ("" when it has none). */
    public static String getDeviceId(Activity activity) {
        // A null activity or a missing intent gives null here, which the next line turns into "".
        String devId = activity == null || activity.getIntent() == null ? null : activity.getIntent().getStringExtra("devId");
        return devId == null ? "" : devId;
    }

    private static WritableMap toMap(PointF point) {
        WritableMap map = Arguments.createMap();
        // The point's floats are widened to doubles, the only number type used for coordinates.
        map.putDouble("x", point.x);
        map.putDouble("y", point.y);
        return map;
    }

    /**
     * Nested lists become nested arrays; items that are neither PointF nor List are skipped, so
     * the array can be shorter than the list.
     */
    private static WritableArray toArray(List<?> list) {
        WritableArray array = Arguments.createArray();
        for (Object item : list) {
            if (item instanceof PointF) {
                array.pushMap(toMap((PointF) item));
            } else if (item instanceof List) {
                array.pushArray(toArray((List<?>) item));
            }
        }
        return array;
    }
}
