package com.calverex.smart.dp.extended.bean;

import com.calverex.smart.dp.parser.api.INumDp;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule that shows a data point's value in another unit: the cloud's key points of a resource's capability
 * (the value between two points is taken on the line between them).
 */
public class DpTranslateRule {
    private String unit;
    /** "<originId>_<capability>". */
    public String id;
    /** The device or group the rule is for. */
    public String originId;
    public String capability;
    public List<DpKeyPoint> keyPoints = new ArrayList<>();

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /** Whether the rule is for this device or group (a list id may carry a "dev-"/"group-" prefix) and the code's capability. */
    public boolean accept(String entityId, String code) {
        if (entityId == null || originId == null || capability == null) {
            return false;
        }
        if (!entityId.equals(originId) && !entityId.endsWith("-" + originId)) {
            return false;
        }
        String codeCapability = DpCapability.getCapability(code);
        return codeCapability != null && capability.startsWith(codeCapability);
    }

    /** The value as text: placed on the key points when the rule has them, else scaled by the numeric data point's scale. */
    public String translateWithoutUnit(String id, INumDp numDp, Integer value) {
        if (value == null) {
            return null;
        }
        if (keyPoints != null && !keyPoints.isEmpty()) {
            return String.valueOf(onKeyPoints(value));
        }
        if (numDp == null || numDp.getScale() <= 0) {
            return String.valueOf(value);
        }
        return java.math.BigDecimal.valueOf(value, numDp.getScale()).toPlainString();
    }

    private int onKeyPoints(int value) {
        List<DpKeyPoint> points = new ArrayList<>(keyPoints);
        points.sort((a, b) -> Integer.compare(a.originalValue, b.originalValue));
        DpKeyPoint first = points.get(0);
        if (value <= first.originalValue) {
            return first.displayValue;
        }
        for (int i = 1; i < points.size(); i++) {
            DpKeyPoint low = points.get(i - 1);
            DpKeyPoint high = points.get(i);
            if (value <= high.originalValue) {
                return low.displayValue + Math.round((float) (value - low.originalValue)
                        * (high.displayValue - low.displayValue) / (high.originalValue - low.originalValue));
            }
        }
        return points.get(points.size() - 1).displayValue;
    }
}
