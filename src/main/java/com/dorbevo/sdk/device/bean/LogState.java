/*
 * Three log output states with codes 32, 48 and 64; getLogState converts an int back into one of
 * them.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum LogState {
    LOG_CONSOLE(32),
    LOG_FILE(48),
    LOG_CLOSE(64);

    private final int intValue;

    LogState(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * This reflective lookup matches only those three exact codes. Any other value, for example
     * 40, falls back to LOG_CONSOLE.
     */
    public static LogState getLogState(int state) {
        Field[] fields = LogState.class.getFields();
        LogState target = null;
        for(Field field : fields) {
            if(field == null || !field.isEnumConstant() || field.getDeclaringClass() != LogState.class) {
                continue;
            }
            try {
                LogState temp = (LogState) field.get(null);
                if(temp.getIntValue() == state) {
                    target = temp;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target == null ? LOG_CONSOLE : target;
    }
}
