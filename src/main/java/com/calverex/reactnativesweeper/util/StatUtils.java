/*
 * Wraps the laser map's stat helper of the same name: it copies that helper's parameters into a
 * new map, adds the bitmap size, and passes logging straight through.
 */
package com.calverex.reactnativesweeper.util;

import java.util.HashMap;

/** The render-time stat of the room views, reported as the map's other stats are. */
public final class StatUtils {

    private StatUtils() {
    }

    public static HashMap<String, Object> buildParams(String deviceId, String name, long bitmapLength, Long consumptionTime, int status) {
        HashMap<String, Object> params = new HashMap<>(
                com.calverex.reactnativesweeper.view.laserMap.util.StatUtils.buildParams(deviceId, name, consumptionTime, status));
        // This key is put after the copy, so it replaces any "bitmap_length" the base parameters
        // carry.
        params.put("bitmap_length", bitmapLength);
        return params;
    }

    public static void pushSweeperLog(String eventName, HashMap<String, Object> params) {
        com.calverex.reactnativesweeper.view.laserMap.util.StatUtils.pushSweeperLog(eventName, params);
    }
}
