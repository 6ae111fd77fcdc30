package com.calverex.smart.health.model;

/**
 * The jump rope's data points whose last value is kept on the phone (id, code).
 */
public enum RopeDpCode {
    COUNT_TOTAL("101", "count_total"),
    TIME_TOTAL("102", "time_total"),
    CALORIES_TOTAL("103", "calories_total"),
    DOUBLE_TOTAL("104", "double_total"),
    KEEP_JUMP_MAX("105", "keep_jump_max"),
    SPEED_MAX("106", "speed_max"),
    SPEED_AVER("107", "speed_aver");

    private final String dpId;
    private final String dpCode;

    RopeDpCode(String dpId, String dpCode) {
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
        for (RopeDpCode code : values()) {
            if (code.dpCode.equals(dpCode)) {
                return true;
            }
        }
        return false;
    }
}
