/*
 * Links each exercise kind to the names used by the panel, the device and the cloud, and to a
 * numeric type. Three lookups convert a name back into an entry.
 */
package com.calverex.smart.messagepush.impl

import kotlin.jvm.JvmStatic

/**
 * Names can repeat within one entry, as running_outdoors does for OUTDOOR_RUN's panel and cloud.
 * The values in each column are distinct, though, so each lookup has at most one match.
 */
enum class ExerciseType(var forPanel: String, var forDevice: String, var forCloud: String, var type: Int) {
    OUTDOOR_WALK("walking","outdoor_walk", "walk_record",1), // 散步
    OUTDOOR_RUN("running_outdoors","outdoor_run", "running_outdoors",2), // 跑步
    MOUNTAINEER("mountaineering","mountaineering", "mountaineering",4), // 登山
    TRAIL_RUN("trail_run","trail_run", "trail_run",5), // 越野跑
    HALF_MARATHON("half_marathon","half_marathon", "half_marathon",6),  // 半程马拉松
    MARATHON("marathon","marathon", "marathon", 7), // 马拉松
    OUTDOOR_CYCLING("riding","outdoor_cycling", "cycling_record", 11); // 骑行
    companion object {
        @JvmStatic
        fun getTypeByForCloud(forCloud: String): ExerciseType? {
            for (forType in values()) {
                if (forType.forCloud == forCloud) {
                    return forType
                }
            }
            return null
        }

        @JvmStatic
        fun getTypeByForDevice(forDevice: String): ExerciseType? {
            for (forType in values()) {
                if (forType.forDevice == forDevice) {
                    return forType
                }
            }
            return null
        }

        @JvmStatic
        fun getTypeByForPanel(forPanel: String): ExerciseType? {
            for (forType in values()) {
                if (forType.forPanel == forPanel) {
                    return forType
                }
            }
            return null
        }
    }
}
