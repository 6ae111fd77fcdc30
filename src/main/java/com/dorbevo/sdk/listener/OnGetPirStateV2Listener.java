package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.PirStateV2;

/**
 * Callback that receives an int result code together with a PirStateV2 object.
 */
public interface OnGetPirStateV2Listener {
    void onGetPirStateV2(int result, PirStateV2 pirState);
}
