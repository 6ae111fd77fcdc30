/*
 * Lenient number parsing: each method returns 0 instead of throwing when its input is null or not
 * a valid number.
 */
package com.dorbevo.common.utils.data;

public class DataHelper {

    public static float parseFloat(String floatString) {
        float num = 0.0f;
        try {
            num = Float.valueOf(floatString);
        } catch (Exception e) {
        }
        return num;
    }

    public static int parseInt(String intString) {
        int num = 0;
        try {
            // Example: "42" gives 42, while "4.2", " 42" and "99999999999" all fall back to 0
            // because Integer.valueOf rejects them.
            num = Integer.valueOf(intString);
        } catch (Exception e) {
        }
        return num;
    }

    public static long parseLong(String longString) {
        long num = 0L;
        try {
            num = Long.valueOf(longString);
        } catch (Exception e) {
        }
        return num;
    }
}
