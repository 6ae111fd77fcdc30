/*
 * Returns false for codec codes 1, 5, 6 and 12, true otherwise.
 */
package com.dorbevo.sdk.util;

public class MediaUtil {

    public static boolean isHevc(int codec) {
        if (codec == 1 || codec == 5 || codec == 6 || codec == 12) {
            return false;
        } else {
            return true;
        }
    }
}
