/*
 * Static predicates that classify firmware upgrade entries by their status or type code. Each code
 * is converted with UpgradeStatusEnum.to or UpgradeTypeEnum.to and then compared with one
 * constant. Every single-entry check returns false for a null entry. Most list variants are
 * any-match scans that return false for a null or empty list. isNoNewVersionByList is an all-match
 * scan instead, and OTACheckService's result wrapper combines these list checks to pick a check
 * status.
 */
package com.calverex.smart.panel.firmware.utils;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.newota.contants.UpgradeStatusEnum;
import com.calverex.smart.panel.newota.contants.UpgradeTypeEnum;

import java.util.List;

public final class FirmwareUtils {

    /**
     * Not instantiable; every member is static.
     */
    private FirmwareUtils() {
    }

    /**
     * Converts the raw status code to UpgradeStatusEnum and compares it with PENDING. A null entry
     * gives false, so the list scans can pass null elements straight through.
     */
    public static boolean hasHardwarePending(UpgradeInfoBean upgradeInfoBean) {
        return upgradeInfoBean != null && UpgradeStatusEnum.to(upgradeInfoBean.getUpgradeStatus()) == UpgradeStatusEnum.PENDING;
    }

    /**
     * Any-match: stops at the first pending entry. Null elements are skipped because
     * hasHardwarePending returns false for them.
     */
    public static boolean hasHardwarePendingByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (FirmwareUtils.hasHardwarePending(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isNBDeviceState(UpgradeInfoBean upgradeInfoBean) {
        // Compares against the same status, HAS_SEND_COMMAND_FOR_NB_DEVICE, as isHardwareToWake.
        return upgradeInfoBean != null && UpgradeStatusEnum.to(upgradeInfoBean.getUpgradeStatus()) == UpgradeStatusEnum.HAS_SEND_COMMAND_FOR_NB_DEVICE;
    }

    @Deprecated
    public static boolean isNBDeviceStateByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (isNBDeviceState(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }


    /**
     * True only when the converted status is NEW_UPDATE.
     */
    public static boolean hasHardwareUpdate(UpgradeInfoBean upgradeInfoBean) {
        return upgradeInfoBean != null && UpgradeStatusEnum.to(upgradeInfoBean.getUpgradeStatus()) == UpgradeStatusEnum.NEW_UPDATE;
    }

    /**
     * Any-match over hasHardwareUpdate; the first match returns true.
     */
    public static boolean hasHardwareUpdateByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (FirmwareUtils.hasHardwareUpdate(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Any-match over a LOADING status (the upgrade is starting); null or empty list yields false.
     */
    public static boolean hasHardwareLoadingByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            // The null check is done inline because no single-entry helper exists for LOADING.
            if (upgradeInfoBean != null && UpgradeStatusEnum.to(upgradeInfoBean.getUpgradeStatus()) == UpgradeStatusEnum.LOADING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any-match over isHardwareToWake. The OTACheckService wrapper tests this before the pending
     * scan, so a list holding both states is reported as waiting for waking.
     */
    public static boolean hasHardwareWaitForWaking(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (isHardwareToWake(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the upgrade type, not the status, against HAS_CHECK_UPGRADE.
     */
    public static boolean isHardwareCheck(UpgradeInfoBean upgradeInfoBean) {
        return upgradeInfoBean != null && UpgradeTypeEnum.to(upgradeInfoBean.getUpgradeType()) == UpgradeTypeEnum.HAS_CHECK_UPGRADE;
    }

    /**
     * Any-match over isHardwareCheck; an empty list falls through the loop to false.
     */
    public static boolean isHardwareCheckByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (FirmwareUtils.isHardwareCheck(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the upgrade type against HAS_FORCE_UPGRADE.
     */
    public static boolean isHardwareForced(UpgradeInfoBean upgradeInfoBean) {
        return upgradeInfoBean != null && UpgradeTypeEnum.to(upgradeInfoBean.getUpgradeType()) == UpgradeTypeEnum.HAS_FORCE_UPGRADE;
    }

    /**
     * Any-match over isHardwareForced, with the usual false result for a null or empty list.
     */
    public static boolean isHardwareForceByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (FirmwareUtils.isHardwareForced(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Tests the upgrade type against HAS_REMIND_UPGRADE.
     */
    public static boolean isHardwareRemind(UpgradeInfoBean upgradeInfoBean) {
        return upgradeInfoBean != null && UpgradeTypeEnum.to(upgradeInfoBean.getUpgradeType()) == UpgradeTypeEnum.HAS_REMIND_UPGRADE;
    }

    public static boolean isHardwareRemindByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            // An entry counts only when its raw status code is nonzero and its type is remind. For
            // example, status 0 with remind type is skipped, while status 1 with remind type
            // returns true.
            if (upgradeInfoBean.getUpgradeStatus() != 0
                    && FirmwareUtils.isHardwareRemind(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the converted status with HAS_SEND_COMMAND_FOR_NB_DEVICE.
     */
    public static boolean isHardwareToWake(UpgradeInfoBean upgradeInfoBean) {
        return upgradeInfoBean != null && UpgradeStatusEnum.to(upgradeInfoBean.getUpgradeStatus()) == UpgradeStatusEnum.HAS_SEND_COMMAND_FOR_NB_DEVICE;
    }

    public static boolean isHardwareUpdating(UpgradeInfoBean upgradeInfoBean) {
        // True only when the converted status is UPGRADING.
        return upgradeInfoBean != null && UpgradeStatusEnum.to(upgradeInfoBean.getUpgradeStatus()) == UpgradeStatusEnum.UPGRADING;
    }

    /**
     * Any-match over isHardwareUpdating.
     */
    public static boolean isHardwareUpdatingByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (FirmwareUtils.isHardwareUpdating(upgradeInfoBean)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNoNewVersion(UpgradeInfoBean upgradeInfoBean) {
        // True only when the converted status is NO_UPGRADE.
        return upgradeInfoBean != null && UpgradeStatusEnum.to(upgradeInfoBean.getUpgradeStatus()) == UpgradeStatusEnum.NO_UPGRADE;
    }

    /**
     * All-match: returns true only when every element is non-null and NO_UPGRADE. A null or empty
     * list gives false. For example, [NO_UPGRADE, NEW_UPDATE] stops at the second element and
     * returns false.
     */
    public static boolean isNoNewVersionByList(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (!FirmwareUtils.isNoNewVersion(upgradeInfoBean)) {
                return false;
            }
        }
        return true;
    }
}
