package com.calverex.sdk.device.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.ArrayList;
import java.util.List;

/** Which of the offered firmwares can be upgraded now and which not. */
public class UpgradeInfoCheckResult {
    public List<UpgradeInfoBean> canUpgrade = new ArrayList<>();
    public List<UpgradeInfoBean> cannotUpgrade = new ArrayList<>();
}
