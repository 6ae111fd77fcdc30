package com.calverex.smart.health.model;

/**
 * The watch's data points whose last value is kept on the phone (id, code).
 */
public enum WatchDpCode {
    BODY_TEMP_MIN("101", "body_temp_min"),
    BLOOD_OXYGEN_MIN("102", "blood_oxygen_min"),
    BLOOD_PRE_LOW_MIN("103", "blood_pre_low_min"),
    BLOOD_PRE_HIGH_MIN("104", "blood_pre_high_min"),
    HEART_RATE_MIN("105", "heart_rate_min"),
    CALORIE_MIN("106", "calorie_min"),
    WALK_MIN("107", "walk_min"),
    MILEAGE_MIN("108", "mileage_min");

    private final String dpId;
    private final String dpCode;

    WatchDpCode(String dpId, String dpCode) {
        this.dpId = dpId;
        this.dpCode = dpCode;
    }

    public String getDpId() {
        return dpId;
    }

    public String getDpCode() {
        return dpCode;
    }

    /** Whether the code is one of these. */
    public static boolean isEquals(String dpCode) {
        for (WatchDpCode code : values()) {
            if (code.dpCode.equals(dpCode)) {
                return true;
            }
        }
        return false;
    }
}
