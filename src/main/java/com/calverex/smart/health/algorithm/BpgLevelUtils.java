package com.calverex.smart.health.algorithm;

/**
 * A blood pressure's level by the usual ranges of systolic and diastolic pressure (mmHg), the
 * higher of the two deciding: 1 optimal, 2 normal, 3 high normal, 4 grade 1, 5 grade 2, 6 grade 3
 * hypertension.
 */
public class BpgLevelUtils {
    private static final int[] SYS_LIMITS = {120, 130, 140, 160, 180};
    private static final int[] DIA_LIMITS = {80, 85, 90, 100, 110};

    public static int calc(int sys, int dia) {
        return Math.max(level(sys, SYS_LIMITS), level(dia, DIA_LIMITS));
    }

    private static int level(int value, int[] limits) {
        for (int i = 0; i < limits.length; i++) {
            if (value < limits[i]) {
                return i + 1;
            }
        }
        return limits.length + 1;
    }
}
