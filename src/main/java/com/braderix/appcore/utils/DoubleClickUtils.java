/*
 * Reports a double click when called again within 500 ms of the last accepted call, using one
 * timestamp shared process-wide.
 */
package com.braderix.appcore.utils;

public class DoubleClickUtils {
    public static long lastClickMillis;

    public static boolean isDoubleClick() {
        if (Math.abs(System.currentTimeMillis() - lastClickMillis) < 500) {
            return true;
        }
        lastClickMillis = System.currentTimeMillis();
        return false;
    }

}
