/*
 * Two connection types with int codes 1 and 2; getConnType converts an int back into one of them.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum ConnType {
    CONN_TYPE_IPC(1),
    CONN_TYPE_HUB(2);

    private final int intValue;

    ConnType(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Uses reflection to find the constant whose code equals type, skipping any field that is not
     * a constant of this enum. Any other value, such as 0 or 3, falls back to CONN_TYPE_IPC
     * instead of null.
     */
    public static ConnType getConnType(int type) {
        Field[] fields = ConnType.class.getFields();
        ConnType target = null;
        for(Field field : fields) {
            if(field == null || !field.isEnumConstant() || field.getDeclaringClass() != ConnType.class) {
                continue;
            }
            try {
                ConnType temp = (ConnType) field.get(null);
                if(temp.getIntValue() == type) {
                    target = temp;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target == null ? CONN_TYPE_IPC : target;
    }
}
