package com.calverex.stencil.bean.location;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** How precisely the app may keep a user's position: to two decimal places of a degree (about a kilometre). */
public class LocationComplianceBean {
    public static final int DECIMAL_POINTS = 2;

    public static double preciseDecimalPoints(double degrees) {
        return BigDecimal.valueOf(degrees).setScale(DECIMAL_POINTS, RoundingMode.HALF_UP).doubleValue();
    }
}
