package com.calverex.smart.upgrade.sqlite.model;

/** A downloaded app version waiting to be installed. */
public class UpdateDO {
    public String message;
    public int upgradeLevel;
    public String dowloadFile;

    public int getUpgradeLevel() { return upgradeLevel; }
}
