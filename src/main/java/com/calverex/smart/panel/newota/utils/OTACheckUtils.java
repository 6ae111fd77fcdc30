package com.calverex.smart.panel.newota.utils;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.firmware.utils.FirmwareUtils;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;

import java.util.List;

/** What a device's firmware check may do and what its answer adds up to. */
public final class OTACheckUtils {
    private OTACheckUtils() {
    }

    /** Only a device the SDK knows is checked. */
    public static boolean supportUpgradeCheck(String devId) {
        return devId != null && DeviceUtils.getDeviceBean(devId) != null;
    }

    /**
     * NO_NEW_VERSION for an empty list or one where no firmware has an upgrade; otherwise WAIT_FOR_WAKING, PENDING
     * or READY, in that order.
     */
    public static OTACheckStatusEnum getOTACheck(List<UpgradeInfoBean> list) {
        if (list == null || list.isEmpty() || FirmwareUtils.isNoNewVersionByList(list)) {
            return OTACheckStatusEnum.NO_NEW_VERSION;
        }
        if (FirmwareUtils.hasHardwareWaitForWaking(list)) {
            return OTACheckStatusEnum.WAIT_FOR_WAKING;
        }
        if (FirmwareUtils.hasHardwarePendingByList(list)) {
            return OTACheckStatusEnum.PENDING;
        }
        return OTACheckStatusEnum.READY;
    }
}
