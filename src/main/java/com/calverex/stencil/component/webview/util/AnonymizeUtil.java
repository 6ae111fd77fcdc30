/*
 * Returns a copy of the input with every literal occurrence of a fixed substring replaced; the
 * methods differ only in the searched case and the replacement text.
 */
package com.calverex.stencil.component.webview.util;

public class AnonymizeUtil {
    public static String tempRevert2y(String httpsTemp) {
        // For example, "thing" becomes "ty"; a null input throws NullPointerException.
        return httpsTemp.replace("hing", "y");
    }

    public static String tempRevertLowThing2Y(String httpsTemp) {
        return httpsTemp.replace("hing", "Y");
    }
    
    public static String tempRevert2uya(String httpsTemp) {
        return httpsTemp.replace("hing", "uya");
    }
    
    public static String tempRevertBigThing2Y(String httpsTemp) {
        return httpsTemp.replace("HING", "Y");
    }
}
