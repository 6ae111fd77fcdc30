/*
 * Translates a 16-bit storage bitmask into storage names and indexes, where bit i (0 to 15) stands
 * for the string resource ipc_bases_storage_hdd(i+1). getDevNameByBit does that lookup, and
 * parseSupportDev lists every set bit as a StorageSupportBean. getDevNameByCurrentValue and
 * getValidBit both take only the lowest set bit, returning its name or its index. Bits 16 and
 * above are never examined, and every loop step is logged.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;

import java.util.ArrayList;
import java.util.List;

public class NVRStorageUtils {
    private static String TAG = "NVRStorageUtils";

    /**
     * Reads the strings through the application context from AppUtils; any index outside 0 to 15
     * returns an empty string.
     */
    public static String getDevNameByBit(int i) {
        switch (i) {
            case 0:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd1);
            case 1:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd2);
            case 2:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd3);
            case 3:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd4);
            case 4:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd5);
            case 5:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd6);
            case 6:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd7);
            case 7:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd8);
            case 8:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd9);
            case 9:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd10);
            case 10:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd11);
            case 11:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd12);
            case 12:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd13);
            case 13:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd14);
            case 14:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd15);
            case 15:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd16);
            default:
                return "";
        }
    }

    /**
     * Scans from bit 0 upward and stops at the first set bit, so with several bits only the lowest
     * counts. Value 6 (binary 110) gives bit 1 and the hdd2 string; 0, or a mask with only bits
     * above 15, gives an empty string.
     */
    public static String getDevNameByCurrentValue(int value) {
        String devName = "";
        for (int i = 0; i < 16; i++) {
            int vb = 1 << i;
            L.d(TAG, "getDevNameBySupportValue i=" + i + " currentValue=" + value + " bitValue=" + vb);
            if ((vb & value) != 0) {
                devName = getDevNameByBit(i);
                break;
            }
        }
        return devName;
    }

    /**
     * Emits one bean per set bit in ascending order, holding the index, its name and the bit
     * value. Value 5 (binary 101) gives (0, hdd1 name, 1) and (2, hdd3 name, 4); 0 gives an empty
     * list.
     */
    public static List<StorageSupportBean> parseSupportDev(int supportValue) {
        List<StorageSupportBean> supportDevList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            int bitValue = 1 << i;
            L.d(TAG, "parseSupportDev i=" + i + " bitValue=" + bitValue + " supportValue=" + supportValue);
            if ((bitValue & supportValue) != 0) {
                String devName = getDevNameByBit(i);
                StorageSupportBean bean = new StorageSupportBean(i, devName, bitValue);
                L.d(TAG, bean.toString());
                supportDevList.add(bean);
            }
        }
        return supportDevList;
    }

    /**
     * Same scan as getDevNameByCurrentValue, but returns the index, or -1 when bits 0 to 15 are
     * all clear. Value 12 (binary 1100) gives 2.
     */
    public static int getValidBit(int currentValue) {
        int i = -1;
        for (int index = 0; index < 16; index++) {
            int vb = 1 << index;
            L.d(TAG, "getValidBit i=" + index + " currentValue=" + currentValue + " bitValue=" + vb);
            if ((vb & currentValue) != 0) {
                i = index;
                break;
            }
        }
        return i;
    }

}
