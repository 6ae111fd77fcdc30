package com.calverex.smart.panel.base.utils;

import android.graphics.Color;

/**
 * A white light's colour as the phone shows it: the colour temperature (0 warmest to 1000 coldest) between a
 * warm and a cold white, dimmed by the brightness (0 to 1000).
 */
public final class ThingJniUtil {
    private static final int[] WARM = {255, 169, 87};
    private static final int[] COLD = {201, 226, 255};

    private ThingJniUtil() {
    }

    public static int calculateColorByValueAndTemper(int brightness, int temperature) {
        float t = Math.max(0, Math.min(1000, temperature)) / 1000f;
        float v = Math.max(0, Math.min(1000, brightness)) / 1000f;
        int[] rgb = new int[3];
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.round((WARM[i] + (COLD[i] - WARM[i]) * t) * v);
        }
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }
}
