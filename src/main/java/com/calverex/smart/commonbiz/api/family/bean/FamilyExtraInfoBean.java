package com.calverex.smart.commonbiz.api.family.bean;

/** A home's extra information: whether it is the account's default home ("1"). */
public class FamilyExtraInfoBean {
    private String defaultHome;

    public String getDefaultHome() {
        return defaultHome;
    }

    public void setDefaultHome(String defaultHome) {
        this.defaultHome = defaultHome;
    }
}
