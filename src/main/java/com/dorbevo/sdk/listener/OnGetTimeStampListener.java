package com.dorbevo.sdk.listener;

/**
 * Callback that receives an int result code and a long timestamp value.
 */
public interface OnGetTimeStampListener {
    void onGetTime(int result, long timeStamp);
}
