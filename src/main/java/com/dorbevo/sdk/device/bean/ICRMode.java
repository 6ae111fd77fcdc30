/*
 * Three modes with codes 0, 1 and 2; getICRMode converts an int back into one of them.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum ICRMode {
    ICR_MODE_NIGHT(0),
    ICR_MODE_DAY(1),
    ICR_MODE_AUTO(2);

    private final int intValue;

    ICRMode(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Uses reflection to find the constant whose code equals status. An unknown value such as 5 or
     * -1 falls back through getICRMode(0), which gives ICR_MODE_NIGHT.
     */
    public static ICRMode getICRMode(int status) {
        Field[] fields = ICRMode.class.getFields();
        ICRMode target = null;
        for(Field field : fields) {
            if(field == null || !field.isEnumConstant() || field.getDeclaringClass() != ICRMode.class) {
                continue;
            }
            try {
                ICRMode temp = (ICRMode) field.get(null);
                if(temp.getIntValue() == status) {
                    target = temp;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target == null ? getICRMode(0) : target;
    }
}
