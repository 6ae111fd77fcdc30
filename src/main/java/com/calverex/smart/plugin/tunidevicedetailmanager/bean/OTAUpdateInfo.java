/*
 * Plain data with public fields and no logic for one firmware entry: its current and offered
 * version, int codes for type, mode and status, and display texts.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** One firmware of the device and its update. */
public class OTAUpdateInfo {
    public String desc;
    public boolean canUpgrade;
    public boolean controlType;
    public int devType;
    public String currentVersion;
    public String remind;
    public int timeout;
    public int type;
    public String typeDesc;
    public int upgradeMode;
    public int upgradeStatus;
    public int upgradeType;
    public String upgradingDesc;
    public String version;
    public String waitingDesc;
}
