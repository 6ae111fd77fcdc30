package com.calverex.smart.family.utils;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.home.sdk.bean.HomeBean;

/** Turns the SDK's homes into the family screens' beans. */
public final class DataConvertUtil {
    /** The SDK's role of a home's admins (owners are 2). */
    private static final int ROLE_ADMIN = 1;

    private DataConvertUtil() {
    }

    public static FamilyBean convertToFamilyBean(HomeBean homeBean) {
        FamilyBean familyBean = new FamilyBean();
        familyBean.setHomeId(homeBean.getHomeId());
        familyBean.setFamilyName(homeBean.getName());
        familyBean.setHomeMode(homeBean.getHomeMode());
        familyBean.setFamilyManagerPower(homeBean.getRole() >= ROLE_ADMIN);
        return familyBean;
    }
}
