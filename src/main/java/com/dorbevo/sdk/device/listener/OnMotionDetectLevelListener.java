/*
 * Reports a result code together with a MotionDetectLevel value.
 */
package com.dorbevo.sdk.device.listener;

import com.dorbevo.sdk.device.bean.MotionDetectLevel;

public interface OnMotionDetectLevelListener {
    void onMotionDetectInfo(int code, MotionDetectLevel level);
}
