package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.LedBrightness;

/**
 * Callback that receives an int result code together with a LedBrightness object.
 */
public interface OnGetLedBrightnessListener {
    void onGetLedBrightness(int result, LedBrightness ledBrightness);
}
