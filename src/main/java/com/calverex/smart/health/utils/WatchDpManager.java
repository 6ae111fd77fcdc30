/*
 * Caches watch data-point values for devices of category sb in secure preferences and copies them
 * back into the device's live dp map. saveDp stores each value under DEVICE_DP_LOCAL + devId + "_"
 * + dpId. getDp reads those keys for every WatchDpCode and puts each non-empty value into
 * getDps().
 */
package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.model.WatchDpCode;
import com.calverex.smart.sdk.bean.DeviceBean;

public class WatchDpManager {

  /**
   * Shared across all devices and stamped before the null checks. Any getDp call within five
   * seconds of the last one that passed the throttle returns at once, even for a different device.
   */
  private static long isPublishTime = 0;

  public static final String DEVICE_DP_LOCAL = "health_device_dp_local";

  public synchronized static void getDp(String devId) {
    // 5秒内重复调用直接返回
    long time = System.currentTimeMillis();
    if (isPublishTime > 0 && time - isPublishTime < 5000) {
      return;
    }
    L.i("health_data_center", "WatchDpManager getDp");
    isPublishTime = time;

    if (Utils.getDataInstance() == null) {
      return;
    }
    DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
    if (deviceBean != null) {
      // 不是手表，无须处理缓存
      if (!deviceBean.getProductBean().getCategory().equals("sb")) {
        return;
      }
      for (WatchDpCode watchDp : WatchDpCode.values()) {
        String dpValue = ThingSecurityPreferenceGlobalUtil.getString(DEVICE_DP_LOCAL + devId + "_" + watchDp.getDpId());
        if (!TextUtils.isEmpty(dpValue)) {
          L.d("health_data_center", "WatchDpManager dps:" + watchDp.getDpId() + ", dpCode:" + watchDp.getDpCode() + ", value:" + dpValue);
          deviceBean.getDps().put(watchDp.getDpId(), dpValue);
        }
      }
    }
  }

  public static void saveDp(String category, String devId, String dpId, String dpCode, String dpValue) {
    // 不是手表，无须处理缓存
    if (!category.equals("sb")) {
      return;
    }
    if (!WatchDpCode.isEquals(dpCode)) {
      return;
    }
    L.i("health_data_center", "WatchDpManager saveDp:" + dpCode + ", value:" + dpValue);
    // Null and "0" are never stored, so an earlier non-zero value stays cached.
    if (dpValue == null || dpValue.equals("0")) {
      return;
    }
    L.i("health_data_center", "WatchDpManager saveWatchDpData dpId:" + dpId + ", dpCode:" + dpCode + ",value:" + dpValue);
    ThingSecurityPreferenceGlobalUtil.set(DEVICE_DP_LOCAL + devId + "_" + dpId, dpValue);
  }


}
