package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/** Told the current home's detail, on the main thread. */
public interface OnFamilyDetailObserver {
    void onGetCurrentFamilyDetail(HomeBean homeBean);
}
