/*
 * Reports whether the running Android release is API level O, O_MR1 or P, logging each answer
 * through L.d. The no-argument checkTargetVersion reads Build.VERSION.SDK_INT and passes it to the
 * int overload, which scans targetVersions.
 */
package com.calverex.smart.personal.account.info.plug.util;

import android.os.Build;

import com.calverex.smart.android.common.utils.L;

public class SystemUtils {
    private static final int[] targetVersions = new int[]{
            Build.VERSION_CODES.O,
            Build.VERSION_CODES.O_MR1,
            Build.VERSION_CODES.P

    };

    public static boolean checkTargetVersion() {
        return checkTargetVersion(getSystemVersion());
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * For example, 28 (P) returns true and 29 returns false. The log tag is "checkTargetVersion"
     * with the number appended.
     */
    public static boolean checkTargetVersion(int version) {
        int[] versions = targetVersions;
        for (int target : versions) {
            if (version == target) {
                L.d("checkTargetVersion" + version, "true");
                return true;
            }
        }
        L.d("checkTargetVersion" + version, "false");
        return false;
    }

}
