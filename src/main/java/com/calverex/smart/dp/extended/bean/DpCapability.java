package com.calverex.smart.dp.extended.bean;

import com.calverex.smart.dp.extended.ext.DpCodes;

/** The capability (kind of translate rule) a DP code belongs to; a rule is kept under "<id>_<capability>". */
public final class DpCapability {
    public static final String TEMP = "temp";
    public static final String THOUSAND = "thousand";
    public static final String MATTER_TEMP = "mattertemp";

    private DpCapability() {
    }

    /** The capability of a DP code, or null when no rule kind covers it. */
    public static String getCapability(String dpCode) {
        if (DpCodes.isColorTempDp(dpCode)) {
            return TEMP;
        }
        if (DpCodes.isBrightDp(dpCode)) {
            return THOUSAND;
        }
        if (DpCodes.isMatterColorTempDp(dpCode)) {
            return MATTER_TEMP;
        }
        return null;
    }
}
