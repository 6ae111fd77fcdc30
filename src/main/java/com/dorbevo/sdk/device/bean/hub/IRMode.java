/*
 * Maps three IR modes to the codes 0 to 2 and back, and gives each a text label. CameraInfo and
 * DoorbellInfo each hold one of these.
 */
package com.dorbevo.sdk.device.bean.hub;

import java.lang.reflect.Field;

public enum IRMode {
    IR_MODE_AUTO(0),
    IR_MODE_ON(1),
    IR_MODE_OFF(2);

    private final int intValue;

    IRMode(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Codes outside 0 to 2 are looked up again as 0, so getIRMode(3) returns IR_MODE_AUTO.
     */
    public static IRMode getIRMode(int value) {
        for (Field field : IRMode.class.getFields()) {
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == IRMode.class) {
                try {
                    IRMode enumValue = (IRMode) field.get(null);
                    if (enumValue.getIntValue() == value) {
                        return enumValue;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return getIRMode(0);
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Each returned label matches the constant's name, and no current constant reaches the default
     * branch.
     */
    public String getStrValue() {
        switch (this) {
            case IR_MODE_AUTO:
                return "IR_MODE_AUTO";
            case IR_MODE_ON:
                return "IR_MODE_ON";
            case IR_MODE_OFF:
                return "IR_MODE_OFF";
            default:
                return "UNKNOWN";
        }
    }
}
