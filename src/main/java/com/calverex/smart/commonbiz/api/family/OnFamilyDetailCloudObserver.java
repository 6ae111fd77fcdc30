package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Told of the current home's details as the cloud answered them.
 */
public interface OnFamilyDetailCloudObserver {
    void onGetCurrentFamilyDetailFromCloud(HomeBean homeBean);
}
