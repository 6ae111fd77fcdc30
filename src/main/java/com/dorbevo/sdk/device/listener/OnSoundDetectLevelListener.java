/*
 * Reports a result code together with a SoundDetectLevel value.
 */
package com.dorbevo.sdk.device.listener;

import com.dorbevo.sdk.device.bean.SoundDetectLevel;

public interface OnSoundDetectLevelListener {
    void OnSoundDetectLevelListener(int code, SoundDetectLevel level);
}
