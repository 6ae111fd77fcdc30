package com.dorbevo.common.base;

import com.dorbevo.common.utils.log.DorbevoLog;

/**
 * The few values SDKGlobalData mirrors so they outlive a reset of it: the server time gap, whether
 * that gap is valid, and the phone id.
 */
public class BasisData {
    private static final BasisData INSTANCE = new BasisData();

    private int gapTime;
    private boolean gapTimeValid;
    private String phoneId;

    public static BasisData getInstance() {
        return INSTANCE;
    }

    public int getGapTime() {
        return gapTime;
    }

    public void setGapTime(int gapTime) {
        this.gapTime = gapTime;
    }

    public boolean getGapTimeValid() {
        return gapTimeValid;
    }

    public void setGapTimeValid(boolean gapTimeValid) {
        this.gapTimeValid = gapTimeValid;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void logData() {
        DorbevoLog.debugCaller("BasisData gapTime=" + gapTime + " gapTimeValid=" + gapTimeValid + " phoneId=" + phoneId);
    }
}
