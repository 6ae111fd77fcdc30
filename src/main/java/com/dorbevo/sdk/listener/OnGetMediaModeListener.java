package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.DorbevoMediaMode;

/**
 * Callback that receives an int result code together with a DorbevoMediaMode value.
 */
public interface OnGetMediaModeListener {
    void onResult(int result, DorbevoMediaMode mediaMode);
}
