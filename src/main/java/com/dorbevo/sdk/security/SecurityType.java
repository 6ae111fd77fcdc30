/*
 * Two security types, each with an int code. The lookup finds a type by scanning the public enum
 * constant fields with reflection, and an unknown code such as 7 falls back to code 1,
 * SECURITY_TYPE_TWOFISH.
 */
package com.dorbevo.sdk.security;

import java.lang.reflect.Field;

public enum SecurityType {
    SECURITY_TYPE_TWOFISH(1),
    SECURITY_TYPE_RSA(2);

    private final int intValue;
    SecurityType(int value) {
        intValue = value;
    }
    public int getIntValue() {
        return this.intValue;
    }

    public static SecurityType getSecurityType(int intValue) {
        Field[] field = SecurityType.class.getFields();
        for (Field f : field) {
            if (f != null && f.isEnumConstant() && f.getDeclaringClass() == SecurityType.class) {
                try {
                    SecurityType t = (SecurityType) f.get(null);
                    if (t.getIntValue() == intValue) return t;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // The recursion ends only because some constant has code 1.
        return getSecurityType(1);
    }
}
