package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.hub.ZoneRect;

/**
 * Callback that receives an int result code and an array of ZoneRect regions.
 */
public interface OnGetZoneInfoListener {
    void onGetZoneResult(int result, ZoneRect[] draws);
}
