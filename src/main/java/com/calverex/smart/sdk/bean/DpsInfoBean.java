package com.calverex.smart.sdk.bean;

import java.util.Map;

/**
 * A device's data point report: the data points (JSON by dp id) and, where known, each one's time.
 */
public class DpsInfoBean {
    private String dps;
    private Map<String, Long> dpsTime;

    public DpsInfoBean() {
    }

    public DpsInfoBean(String dps, Map<String, Long> dpsTime) {
        this.dps = dps;
        this.dpsTime = dpsTime;
    }

    public String getDps() {
        return dps;
    }

    public void setDps(String dps) {
        this.dps = dps;
    }

    public Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(Map<String, Long> dpsTime) {
        this.dpsTime = dpsTime;
    }
}
