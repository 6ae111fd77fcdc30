/*
 * Null-tolerant readers for a React Native bridge map. Each one returns a fallback ("" for
 * strings, 0.0 for doubles, the given default for ints and booleans) when the key name is null,
 * the map is null, the key is absent, or the typed read throws; in the last case it also prints
 * the stack trace. Inside each function the map's own member is called, because a member wins over
 * an extension with the same signature.
 */
@file:JvmName("ReadableMapUtils")

package com.calverex.smart.ipc.camera.rnpanel.cameramanager

import com.facebook.react.bridge.ReadableMap

fun ReadableMap?.getString(name: String?): String? {
    if (name == null) {
        return ""
    }
    return if (this?.hasKey(name) == true) {
        try {
            this.getString(name)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    } else ""
}

fun ReadableMap?.getDouble(name: String?): Double {
    if (name == null) {
        return 0.0
    }
    return if (this?.hasKey(name) == true) {
        try {
            this.getDouble(name)
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    } else 0.0
}

@JvmOverloads
fun ReadableMap?.getInt(name: String?, defaultValue: Int = 0): Int {
    if (name == null) {
        return defaultValue
    }
    return if (this?.hasKey(name) == true) {
        try {
            this.getInt(name)
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    } else defaultValue
}

fun ReadableMap?.getBoolean(name: String?, defaultValue: Boolean = false): Boolean {
    if (name == null) {
        return defaultValue
    }
    return if (this?.hasKey(name) == true) {
        try {
            this.getBoolean(name)
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    } else defaultValue
}
