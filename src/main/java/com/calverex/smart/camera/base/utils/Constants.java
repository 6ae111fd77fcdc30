package com.calverex.smart.camera.base.utils;

/** The camera pages' shared conversions. */
public class Constants {

    /**
     * A battery level as shown for a camera that does not report an exact percentage (its battery_report_cap is not
     * 1): within 0..100, to the nearest ten (no file of the tree says the conversion: my choice).
     */
    public static int displayElectircValue(int value) {
        int level = Math.max(0, Math.min(100, value));
        return Math.round(level / 10f) * 10;
    }
}
