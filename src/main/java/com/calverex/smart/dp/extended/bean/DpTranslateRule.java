package com.calverex.smart.dp.extended.bean;

import com.calverex.smart.dp.parser.api.INumDp;

/** A rule that shows a data point's value in another unit. */
public class DpTranslateRule {
    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** The value as text, scaled by the numeric data point's scale when one is given. */
    public String translateWithoutUnit(String id, INumDp numDp, Integer value) {
        if (value == null) {
            return null;
        }
        if (numDp == null || numDp.getScale() <= 0) {
            return String.valueOf(value);
        }
        return java.math.BigDecimal.valueOf(value, numDp.getScale()).toPlainString();
    }
}
