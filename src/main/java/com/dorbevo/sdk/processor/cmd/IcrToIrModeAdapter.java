/*
 * Converts an ICR-mode callback into an IR-mode callback: the state passes through unchanged, the
 * mode goes through DeviceHelper.convertToIRMode, and nothing happens while listener is null.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.device.bean.ICRMode;
import com.dorbevo.sdk.device.listener.OnICRModeListener;
import com.dorbevo.sdk.device.listener.OnIRModeListener;
import com.dorbevo.sdk.helper.DeviceHelper;

class IcrToIrModeAdapter implements OnICRModeListener {
    public OnIRModeListener listener;

    @Override
    public void onIcr(int state, ICRMode icrMode) {
        if (this.listener != null) {
            this.listener.onIR(state, DeviceHelper.convertToIRMode(icrMode));
        }
    }
}
