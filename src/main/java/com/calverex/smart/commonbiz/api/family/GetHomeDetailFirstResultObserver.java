package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/** Told the first detail answer of each home detail request. */
public interface GetHomeDetailFirstResultObserver {
    void onResult(HomeBean homeBean, boolean isLoadFromLocalCache);
}
