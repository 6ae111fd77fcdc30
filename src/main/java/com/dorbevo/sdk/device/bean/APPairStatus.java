/*
 * Pairing progress states, each carrying an int code from 3 to 12 that getAPPairStatus maps back
 * to its constant.
 */
package com.dorbevo.sdk.device.bean;

import java.lang.reflect.Field;

public enum APPairStatus {
    AP_PAIR_NO_RECV_WIFI(3),
    AP_PAIR_RECVED_WIFI(4),
    AP_PAIR_CONNECTING_WIFI(5),
    AP_PAIR_CONN_WIFI_SUCC(6),
    AP_PAIR_CONN_WIFI_FAILED(7),
    AP_PAIR_START_ONLINE(8),
    AP_PAIR_GOT_NET_TIME(9),
    AP_PAIR_P2P_CONNECTED(10),
    AP_PAIR_ONLINE_FAILED(11),
    AP_PAIR_ONLINE_SUCC(12);

    private final int intValue;

    APPairStatus(int value) {
        intValue = value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Scans the public fields by reflection, keeps only the enum constants declared here, and
     * returns the first one whose code equals status. Unknown codes fall back through
     * getAPPairStatus(3), which returns AP_PAIR_NO_RECV_WIFI; for example, both 13 and 0 give that
     * constant.
     */
    public static APPairStatus getAPPairStatus(int status) {
        Field[] fields = APPairStatus.class.getFields();
        APPairStatus target = null;
        for(Field field : fields) {
            if(field == null || !field.isEnumConstant() || field.getDeclaringClass() != APPairStatus.class) {
                continue;
            }
            try {
                APPairStatus temp = (APPairStatus) field.get(null);
                if(temp.getIntValue() == status) {
                    target = temp;
                    break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target == null ? getAPPairStatus(3) : target;
    }
}
