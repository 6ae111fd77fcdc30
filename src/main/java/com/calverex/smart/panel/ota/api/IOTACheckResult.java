package com.calverex.smart.panel.ota.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

/** The result of a device's firmware check: its firmwares and what they add up to. */
public interface IOTACheckResult {
    void onSuccess(List<UpgradeInfoBean> list, OTACheckStatusEnum status);

    void onError(String code, String error);
}
