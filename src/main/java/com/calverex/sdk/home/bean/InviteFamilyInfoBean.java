/*
 * A plain holder with no checks. An unset homeId reads as 0 and an unset homeName reads as null.
 */
package com.calverex.sdk.home.bean;

/** The home an invitation code leads to. */
public class InviteFamilyInfoBean {
    private long homeId;
    private String homeName;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }
}
