/*
 * Four detection levels with codes 0 to 3, from MOTION_DETECT_CLOSE up to MOTION_DETECT_HIGH;
 * getMotionDetectLevel converts an int back into one of them.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum MotionDetectLevel {
    MOTION_DETECT_CLOSE(0),
    MOTION_DETECT_LOW(1),
    MOTION_DETECT_MEDIUM(2),
    MOTION_DETECT_HIGH(3);

    private final int intValue;

    MotionDetectLevel(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Scans this enum's public fields by reflection, skipping any that are not its own constants
     * before the cast, and returns the constant whose code equals level. An unknown value such as
     * 4 calls getMotionDetectLevel(0) and so gives MOTION_DETECT_CLOSE.
     */
    public static MotionDetectLevel getMotionDetectLevel(int level) {
        Field[] fields = MotionDetectLevel.class.getFields();
        MotionDetectLevel target = null;
        for(Field field : fields) {
            if(field == null || !field.isEnumConstant() || field.getDeclaringClass() != MotionDetectLevel.class) {
                continue;
            }
            try {
                MotionDetectLevel temp = (MotionDetectLevel) field.get(null);
                if(temp.getIntValue() == level) {
                    target = temp;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target == null ? getMotionDetectLevel(0) : target;
    }
}
