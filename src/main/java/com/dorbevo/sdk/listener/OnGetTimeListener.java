/*
 * Callback that receives a code, a mode, a float time zone and an offset.
 */
package com.dorbevo.sdk.listener;


public interface OnGetTimeListener {
    void onGetTime(int code, int mode, float timeZone, int timeOffset);
}
