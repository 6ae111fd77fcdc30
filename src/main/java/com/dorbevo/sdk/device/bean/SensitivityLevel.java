/*
 * Converts between three sensitivity levels and their integer codes 0 to 2, and gives each level a
 * text label. PirState carries one of these levels.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum SensitivityLevel {
    SENSITIVITY_LEVEL_HIGH(0),
    SENSITIVITY_LEVEL_MIDDLE(1),
    SENSITIVITY_LEVEL_LOW(2);

    private final int intValue;

    SensitivityLevel(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Any code outside 0 to 2 is retried as 0, so getSensitivityLevel(5) yields
     * SENSITIVITY_LEVEL_HIGH. The retry stops only because a constant keeps code 0.
     */
    public static SensitivityLevel getSensitivityLevel(int value) {
        for (Field field : SensitivityLevel.class.getFields()) {
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == SensitivityLevel.class) {
                try {
                    SensitivityLevel enumValue = (SensitivityLevel) field.get(null);
                    if (enumValue.getIntValue() == value) {
                        return enumValue;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return getSensitivityLevel(0);
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Each label equals the constant's own name, and no current constant reaches the default
     * branch.
     */
    public String getStringValue() {
        switch (this) {
            case SENSITIVITY_LEVEL_HIGH:
                return "SENSITIVITY_LEVEL_HIGH";
            case SENSITIVITY_LEVEL_MIDDLE:
                return "SENSITIVITY_LEVEL_MIDDLE";
            case SENSITIVITY_LEVEL_LOW:
                return "SENSITIVITY_LEVEL_LOW";
            default:
                return "UNKNOWN";
        }
    }
}
