/*
 * Callback interface that receives an integer code together with an IRMode value.
 */
package com.dorbevo.sdk.device.listener;

import com.dorbevo.sdk.device.bean.hub.IRMode;

public interface OnIRModeListener {
    void onIR(int code, IRMode mode);
}
