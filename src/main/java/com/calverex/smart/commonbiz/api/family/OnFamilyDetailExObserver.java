package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/** Also told the detail kept on the phone. */
public interface OnFamilyDetailExObserver extends OnFamilyDetailObserver {
    void onGetCurrentFamilyDetailFromLocal(HomeBean homeBean);
}
