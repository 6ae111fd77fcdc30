/*
 * Five control commands with codes 100, 101, 103, 105 and 107; getPTZControlType converts an int
 * back into one of them.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum PTZControlType {
    PTZ_MOVE_STOP(100),
    PTZ_MOVE_TOP(101),
    PTZ_MOVE_BOTTOM(103),
    PTZ_MOVE_LEFT(105),
    PTZ_MOVE_RIGHT(107);

    private final int intValue;

    PTZControlType(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Uses reflection to find the constant whose code equals ctrlType. The codes are not
     * contiguous, so a value in a gap such as 102, or any other unknown code, falls back to
     * PTZ_MOVE_STOP.
     */
    public static PTZControlType getPTZControlType(int ctrlType) {
        Field[] fields = PTZControlType.class.getFields();
        PTZControlType target = null;
        for(Field field : fields) {
            if(field == null || !field.isEnumConstant() || field.getDeclaringClass() != PTZControlType.class) {
                continue;
            }
            try {
                PTZControlType temp = (PTZControlType) field.get(null);
                if(temp.getIntValue() == ctrlType) {
                    target = temp;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target == null ? PTZ_MOVE_STOP : target;
    }
}
