package com.calverex.smart.family.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

/** An app's rule for the home the system made for the user: false while its information still has to be completed. */
public interface IDefaultFamilyLogic {
    boolean isHomeInfoCompleted(HomeBean homeBean);

    /** Whether the home (by id and name) is the one the system made for the user. */
    boolean isDefaultHome(long homeId, String homeName);
}
