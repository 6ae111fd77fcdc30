package com.calverex.smart.family.bean;

import java.io.Serializable;

/** A home as the family screens show it: its id, name, mode and whether the user may manage it. */
public class FamilyBean implements Serializable {
    private long homeId;
    private String familyName;
    private int homeMode;
    private boolean familyManagerPower;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public boolean isFamilyManagerPower() {
        return familyManagerPower;
    }

    public void setFamilyManagerPower(boolean familyManagerPower) {
        this.familyManagerPower = familyManagerPower;
    }
}
