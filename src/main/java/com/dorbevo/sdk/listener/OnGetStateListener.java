/*
 * Callback that receives a result code and an integer state.
 */
package com.dorbevo.sdk.listener;


public interface OnGetStateListener {
    void onGetStateResult(int code, int state);
}
