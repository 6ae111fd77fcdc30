/*
 * Mutable record of one device's latest warning, with plain accessors and a toString for logs. The
 * id and level are primitives, so an unset bean reads 0 for them while devId stays null.
 */
package com.calverex.smart.device.list.api.bean;

/** A device's latest product warning as the cloud lists it for the home. */
public class WarnBean {
    private String devId;
    private long id;
    private long latestWarnTime;
    private int warnLevel;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getLatestWarnTime() { return latestWarnTime; }
    public void setLatestWarnTime(long latestWarnTime) { this.latestWarnTime = latestWarnTime; }
    public int getWarnLevel() { return warnLevel; }
    public void setWarnLevel(int warnLevel) { this.warnLevel = warnLevel; }

    @Override
    public String toString() {
        // latestWarnTime is left out of the text, so two beans that differ only in time print
        // alike.
        return "WarnBean{devId=" + devId + ", id=" + id + ", level=" + warnLevel + "}";
    }
}
