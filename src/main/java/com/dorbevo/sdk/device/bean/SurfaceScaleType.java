/*
 * Maps four surface scale types to the integer codes 16, 32, 48 and 64 and back. Unlike the other
 * enums here, its codes do not start at 0.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum SurfaceScaleType {
    SCALE_TYPE_CENTER_INSIDE(16),
    SCALE_TYPE_FIT_XY(32),
    SCALE_TYPE_FILL_RATIO(48),
    SCALE_TYPE_FILL_XY_RATIO(64);

    private final int intValue;

    SurfaceScaleType(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Falls back to SCALE_TYPE_CENTER_INSIDE directly instead of through a recursive lookup, so
     * getScaleType(0) and getScaleType(20) both return it.
     */
    public static SurfaceScaleType getScaleType(int value) {
        for (Field field : SurfaceScaleType.class.getFields()) {
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == SurfaceScaleType.class) {
                try {
                    SurfaceScaleType enumValue = (SurfaceScaleType) field.get(null);
                    if (enumValue.getIntValue() == value) {
                        return enumValue;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return SCALE_TYPE_CENTER_INSIDE;
    }

    public int getIntValue() {
        return intValue;
    }
}
