package com.dorbevo.common.detector;

/**
 * The result of tracking the route to one host: resultCode 0 when the host answered, -1 when it
 * did not (or could not be resolved).
 */
public class TrackerRouterInfo {
    private String host;
    private int resultCode = -1;
    private long costMillis;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getCostMillis() {
        return costMillis;
    }

    public void setCostMillis(long costMillis) {
        this.costMillis = costMillis;
    }
}
