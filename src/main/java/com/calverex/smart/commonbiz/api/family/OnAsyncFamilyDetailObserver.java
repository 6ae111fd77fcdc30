package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/** Told the current home's detail off the main thread; isLocal: from what the phone keeps. */
public interface OnAsyncFamilyDetailObserver {
    void onGetCurrentFamilyDetail(HomeBean homeBean, boolean isLocal);
}
