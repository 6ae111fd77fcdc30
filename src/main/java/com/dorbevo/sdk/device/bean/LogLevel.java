/*
 * Five log levels with codes 1 to 5, from LOG_LEVEL_V up to LOG_LEVEL_E; getLogLevel converts an
 * int back into one of them.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum LogLevel {
    LOG_LEVEL_V(1),
    LOG_LEVEL_D(2),
    LOG_LEVEL_I(3),
    LOG_LEVEL_W(4),
    LOG_LEVEL_E(5);

    private final int intValue;

    LogLevel(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Uses reflection to find the constant whose code equals level. Anything outside 1 to 5, such
     * as 0 or 6, falls back to LOG_LEVEL_V rather than null.
     */
    public static LogLevel getLogLevel(int level) {
        Field[] fields = LogLevel.class.getFields();
        LogLevel target = null;
        for(Field field : fields) {
            if(field == null || !field.isEnumConstant() || field.getDeclaringClass() != LogLevel.class) {
                continue;
            }
            try {
                LogLevel temp = (LogLevel) field.get(null);
                if(temp.getIntValue() == level) {
                    target = temp;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target == null ? LOG_LEVEL_V : target;
    }
}
