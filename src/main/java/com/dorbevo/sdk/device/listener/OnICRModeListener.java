/*
 * Reports a result code together with an ICRMode value.
 */
package com.dorbevo.sdk.device.listener;

import com.dorbevo.sdk.device.bean.ICRMode;

public interface OnICRModeListener {
    void onIcr(int code, ICRMode mode);
}
