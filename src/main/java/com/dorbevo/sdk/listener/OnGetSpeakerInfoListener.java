/*
 * Callback that receives a result code and a SpeakerInfo object.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.SpeakerInfo;

public interface OnGetSpeakerInfoListener {
    void onSpeakerInfo(int code, SpeakerInfo info);
}
