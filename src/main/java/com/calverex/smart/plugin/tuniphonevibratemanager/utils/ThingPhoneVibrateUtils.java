/*
 * Starts a one-shot vibration for a given number of milliseconds, optionally with a named
 * strength. On API 26 and later, a non-empty type is mapped to an amplitude and sent as a
 * VibrationEffect. On older devices, or when no type is given, the duration-only Vibrator call is
 * used.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

public class ThingPhoneVibrateUtils {

    /**
     * -1 is VibrationEffect.DEFAULT_AMPLITUDE; 1 and 2 are levels scaled onto the 1..255 amplitude scale.
     */
    public final static byte LIGHT = 0-1;
    public final static byte MEDIUM = 1;
    public final static byte STRONG = 2;

    /**
     * 震动提醒
     *
     * @param time 震动时长(单位:ms)
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(Context context, String type, long time) {

        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(type)) {
            byte amplitude = LIGHT;
            // Unrecognised names keep the LIGHT default, so they vibrate at the default amplitude.
            switch (type) {
                case "light":
                    amplitude = LIGHT;
                    break;
                case "medium":
                    amplitude = MEDIUM;
                    break;
                case "heavy":
                    amplitude = STRONG;

            }
            // Worked values: medium gives 255 * 1 / 2 = 127 with integer division, and heavy gives
            // 255 * 2 / 2 = 255.
            int strength = amplitude == LIGHT ? VibrationEffect.DEFAULT_AMPLITUDE : 255 * amplitude / STRONG;
            vibrator.vibrate(VibrationEffect.createOneShot(time, strength));
        } else {
            vibrator.vibrate(time);
        }

    }
    /**
     * 震动提醒
     *
     * @param time 震动时长(单位:ms)
     */
    @RequiresPermission(Manifest.permission.VIBRATE)
    public static void vibrate(Context context, long time) {
        // Passing null as the type always takes the duration-only path, on every API level.
        vibrate(context, null, time);
    }


}
