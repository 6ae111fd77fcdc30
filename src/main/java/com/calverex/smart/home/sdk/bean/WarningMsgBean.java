/*
 * Plain holder with a getter and setter for each field; no value is checked. An unset warning id,
 * time or level stays 0, and an unset devId stays null.
 */
package com.calverex.smart.home.sdk.bean;

/** A device's latest product warning. */
public class WarningMsgBean {
    private String devId;
    private long lastProdWarnId;
    private long latestWarnTime;
    private int warnLevel;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public long getLastProdWarnId() { return lastProdWarnId; }
    public void setLastProdWarnId(long lastProdWarnId) { this.lastProdWarnId = lastProdWarnId; }
    public long getLatestWarnTime() { return latestWarnTime; }
    public void setLatestWarnTime(long latestWarnTime) { this.latestWarnTime = latestWarnTime; }
    public int getWarnLevel() { return warnLevel; }
    public void setWarnLevel(int warnLevel) { this.warnLevel = warnLevel; }
}
