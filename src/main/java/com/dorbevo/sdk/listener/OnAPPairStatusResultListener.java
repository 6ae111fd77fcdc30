/*
 * Single-method callback that hands back an int code, an APPairStatus value and a reason string.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.APPairStatus;

public interface OnAPPairStatusResultListener {
    void onResult(int code, APPairStatus status, String reason);
}
