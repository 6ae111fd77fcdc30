/*
 * Package-private enum that maps four connection types to the codes 0 to 3 and back. Code outside
 * this package cannot refer to it.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

enum YRP2PConnectTypeCode {
    YRP2P_CONNTYPE_AUTO(0),
    YRP2P_CONNTYPE_LOCAL(1),
    YRP2P_CONNTYPE_P2P(2),
    YRP2P_CONNTYPE_RELAY(3);

    private final int intValue;

    YRP2PConnectTypeCode(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Unmatched codes are retried as 0, so getP2PConnectTypeCode(9) returns YRP2P_CONNTYPE_AUTO.
     * The constants are still public fields, so getFields finds them even though the enum itself
     * is package-private.
     */
    public static YRP2PConnectTypeCode getP2PConnectTypeCode(int value) {
        for (Field field : YRP2PConnectTypeCode.class.getFields()) {
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == YRP2PConnectTypeCode.class) {
                try {
                    YRP2PConnectTypeCode enumValue = (YRP2PConnectTypeCode) field.get(null);
                    if (enumValue.getIntValue() == value) {
                        return enumValue;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return getP2PConnectTypeCode(0);
    }

    public int getIntValue() {
        return intValue;
    }
}
