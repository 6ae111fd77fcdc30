package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.MTAreaInfo;

/**
 * Callback that receives an int result code together with an MTAreaInfo object.
 */
public interface OnGetMTAreaListener {
    void onGetAreaInfoResult(int result, MTAreaInfo areaInfo);
}
