/*
 * Rewrites every occurrence of the marker "thing_" in a string to a fixed three-character
 * replacement assembled from character codes, and returns the input unchanged when it is empty or
 * lacks the marker.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.logger.LogUtil

object AnonymousUtils {
    private val anonymousPair = listOf<Pair<String, IntArray>>()

    fun anonymousRevertThing_(inStr: String): String {
        var inStr = inStr
        val THING_BYTES = IntArray(3)
        THING_BYTES[0] = 116
        THING_BYTES[1] = 121
        THING_BYTES[2] = 95
        if (inStr.isNotEmpty() && inStr.contains("thing_")) {
            val index: Int = inStr.indexOf("thing_")

            LogUtil.d("AnonymousUtils", "index: $index")
            LogUtil.d("AnonymousUtils", "lastIndex: " + (index + 5))
            val array = CharArray(3)
            for (i in 0..2) {
                array[i] = THING_BYTES[i].toChar()
            }
            // Case-sensitive replacement of all matches, not just the one that indexOf found.
            inStr = inStr.replace("thing_", String(array), false)
        }
        return inStr
    }
}
