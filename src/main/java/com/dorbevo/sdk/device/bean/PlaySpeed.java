/*
 * Maps between ten playback-speed constants and the integer codes 0 to 9. getPlaySpeed converts a
 * code to a constant with a reflective scan, and getIntValue gives the reverse mapping.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum PlaySpeed {
    SPEED_0_25(0),
    SPEED_0_5(1),
    SPEED_0_75(2),
    SPEED_1(3),
    SPEED_1_25(4),
    SPEED_1_5(5),
    SPEED_1_75(6),
    SPEED_2(7),
    SPEED_3(8),
    SPEED_4(9);

    private final int intValue;

    PlaySpeed(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Unknown codes fall back to a lookup of code 0. For example, 42 matches nothing, so the
     * recursive call returns SPEED_0_25. The recursion ends only because some constant has code 0.
     */
    public static PlaySpeed getPlaySpeed(int value) {
        for (Field field : PlaySpeed.class.getFields()) {
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == PlaySpeed.class) {
                try {
                    PlaySpeed enumValue = (PlaySpeed) field.get(null);
                    if (enumValue.getIntValue() == value) {
                        return enumValue;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return getPlaySpeed(0);
    }

    public int getIntValue() {
        return intValue;
    }
}
