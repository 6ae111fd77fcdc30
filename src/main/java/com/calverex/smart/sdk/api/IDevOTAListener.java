package com.calverex.smart.sdk.api;

import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;

/** Hears a device's firmware upgrade progress. */
public interface IDevOTAListener {
    void firmwareUpgradeStatus(ThingDevUpgradeStatusBean upgradeStatusBean);
}
