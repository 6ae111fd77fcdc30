package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/** The answer to a device's firmware query: each firmware type with its version and offer. */
public interface IGetOtaInfoCallback {
    void onSuccess(List<UpgradeInfoBean> list);

    void onFailure(String code, String error);
}
