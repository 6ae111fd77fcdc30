package com.calverex.smart.ipc.recognition.bean;

/**
 * The AI face service of a camera: serveStatus ("activated" when in use) as the camera's own query answers, and
 * servedStatus ("running", "expire", ...), the plan's name and its end (ms) as the plan query answers.
 */
public class FaceServiceStatueBean {
    private String serveStatus;
    private String servedStatus;
    private String commodityName;
    private long gmtServedEnd;

    public String getServeStatus() {
        return serveStatus;
    }

    public void setServeStatus(String serveStatus) {
        this.serveStatus = serveStatus;
    }

    public String getServedStatus() {
        return servedStatus;
    }

    public void setServedStatus(String servedStatus) {
        this.servedStatus = servedStatus;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public long getGmtServedEnd() {
        return gmtServedEnd;
    }

    public void setGmtServedEnd(long gmtServedEnd) {
        this.gmtServedEnd = gmtServedEnd;
    }
}
