/*
 * Static tables describing camera models for the player. Each entry in deviceProfiles groups model
 * name strings with the "points" names the model supports, plus integer modelType and productType
 * codes. Some entries add extra keys: "directions", "networkType", "is4gDevice",
 * "communicationMode", "protocolVersion", "aspectRatio" or "qualities". All values are typed Any?,
 * so code that reads an entry must cast each one and allow for keys that are missing. sdCardPoints
 * uses the same "points" shape as a profile entry. Model names are plain strings and some contain
 * spaces, such as "C1 Pro" or "GW5 Pro", so a lookup has to match the exact text.
 */
package com.braderix.xplayer.constant

/**
 * A single "points" list that names only SdCardInfo, kept apart from any model entry and visible
 * only inside this module.
 */
internal val sdCardPoints = mapOf<String, List<String>>("points" to listOf("SdCardInfo"))

/**
 * The list is read in the order shown, and a model name can appear in more than one entry. For
 * example, "IPC007_T6S6A3" appears under both modelType 13 and modelType 14, so the profile a
 * caller gets depends on whether it takes the first or the last match. Where an entry has
 * "protocolVersion", that map links a point name to a version string, for example AlarmOnOff to
 * "B3". The value of "aspectRatio" is the Float 4f / 3f, about 1.333. Several modelType codes are
 * reused across entries that have different point sets.
 */
val deviceProfiles = listOf<Map<String, Any?>>(
    mapOf(
        "models" to listOf("IPC007-720P"),
        "points" to listOf(""),
        "modelType" to 1,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf(
            "TC100",
            "C1",
            "C1 Pro",
            "C2",
            "PC420",
            "PC440",
            "XC100",
            "GC2",
            "GC3",
            "WS01_A3S11A3",
            "GC4_A3S8A4",
            "GC1_A3S9A3",
            "IPC007",
            "IPC007-1080P",
            "IPC007I"
        ),
        "points" to listOf(""),
        "modelType" to 2,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("IPC007D", "IPC007DF", "IPC007GK", "IPC007_T6S6A3"),
        "points" to listOf(""),
        "modelType" to 13,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("IPC007_T6S6A3"),
        "points" to listOf(""),
        "modelType" to 14,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf(
            "TR100",
            "XR100",
            "SC210",
            "SC220",
            "P1",
            "P1PLUS",
            "P1PRO",
            "P2",
            "P3",
            "P3Pro",
            "P4",
            "P10",
            "PC530",
            "PC540",
            "PC550",
            "IPC100",
            "IPC100D",
            "IPC100_A5J5R4",
            "GP5",
            "EP01_A3S11A3"
        ),
        "points" to listOf("MovePTZ"),
        "modelType" to 3,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("IPC100C", "IPC100CD", "IPC100E", "IPC100C_A4J6R4", "IPC100C_A4J6A4","NB2"),
        "points" to listOf("MovePTZ"),
        "modelType" to 14,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("TS200", "PC640", "PC660", "K1", "K1PRO", "K2"),
        "points" to listOf("MovePTZ", "WhiteLightSw"),
        "modelType" to 3,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("GK2"),
        "points" to listOf("MovePTZ", "AlarmOnOff", "WhiteLightSw"),
        "modelType" to 3,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("P1_A1J1R1", "P1_A1J2R1", "P1A_A5J5R1", "SC100"),
        "points" to listOf("MovePTZ"),
        "modelType" to 3,
        "productType" to 1,
        "directions" to listOf(1, 2)
    ),

    mapOf(
        "models" to listOf("GW2"),
        "points" to listOf("MovePTZ", "AlarmOnOff", "WhiteLightSw"),
        "modelType" to 3,
        "productType" to 22,
        "networkType" to listOf(1),
        "is4gDevice" to true
    ),

    mapOf(
        "models" to listOf("CB201", "CB201-NC"),
        "points" to listOf("MovePTZ", "AlarmOnOff"),
        "modelType" to 3,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("GL1"),
        "points" to listOf("MovePTZ", "AlarmOnOff", "LightSW"),
        "modelType" to 3,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("TS100", "PC730", "PC770", "T1", "T1PRO", "T2"),
        "points" to listOf("AlarmOnOff"),
        "modelType" to 4,
        "productType" to 1
    ),

    mapOf(
        "models" to listOf("IPC200"),
        "points" to listOf("AlarmOnOff"),
        "modelType" to 4,
        "productType" to 1,
        "communicationMode" to 1
    ),

    mapOf(
        "models" to listOf("EC810-CAM", "W1-CAM"),
        "points" to listOf("WhiteLightSw", "BatteryStatus"),
        "modelType" to 10,
        "productType" to 2
    ),

    mapOf(
        "models" to listOf("GW5 Pro"),
        "points" to listOf("WhiteLightSw", "AlarmOnOff", "BatteryStatus"),
        "modelType" to 10,
        "productType" to 23,
        "protocolVersion" to mapOf(
            "AlarmOnOff" to "B3"
        )
    ),

    mapOf(
        "models" to listOf("GW30_A9S9C3", "BW30"),
        "points" to listOf("MovePTZ", "WhiteLightSw", "AlarmOnOff", "BatteryStatus"),
        "modelType" to 10,
        "productType" to 23,
        "protocolVersion" to mapOf(
            "AlarmOnOff" to "B3"
        )
    ),

    mapOf(
        "models" to listOf("IPC300"),
        "points" to listOf("AlarmOnOff"),
        "modelType" to 5,
        "productType" to 21,
        "aspectRatio" to 4f / 3f,
        "qualities" to listOf(0, 1)
    ),

    mapOf(
        "models" to listOf("IPC500"),
        "points" to listOf("AlarmOnOff", "WhiteLightSetting"),
        "modelType" to 5,
        "productType" to 21
    ),

    mapOf(
        "models" to listOf("TD11C"),
        "points" to listOf(""),
        "modelType" to 2,
        "productType" to 4
    )
)
