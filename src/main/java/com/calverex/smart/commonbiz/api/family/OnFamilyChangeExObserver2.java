package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

/** Also told of the homes the user can work in. */
public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {
    void onNotifyNoneFamily(boolean isBySelf);

    void onNotifyAvailableFamiliesChanged(List<HomeBean> availableFamilies, HomeBean currentFamily);
}
