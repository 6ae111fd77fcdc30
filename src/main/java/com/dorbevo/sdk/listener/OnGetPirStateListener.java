package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.hub.PirState;

/**
 * Callback that receives an int result code together with a PirState object.
 */
public interface OnGetPirStateListener {
    void onGetPirState(int result, PirState pirState);
}
