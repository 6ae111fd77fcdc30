/*
 * Vibrates the device once for a given number of milliseconds, picking the vibrator lookup and
 * call form by API level, and does nothing when the hardware has no vibrator.
 */
package com.calverex.smart.space.api.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

fun Context.vibrate(duration: Long = 100L) {
    // From API 31 the vibrator comes from VibratorManager, and the !! throws if that service is
    // missing; older levels use the deprecated service lookup.
    val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(VibratorManager::class.java)
        vibratorManager!!.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    if (vibrator.hasVibrator()) {
        // API 26 and up play a one-shot effect at default amplitude; below that the deprecated
        // millisecond call runs, for example 100 ms with the default duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    duration,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(duration)
        }
    }
}
