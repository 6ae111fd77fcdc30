/*
 * Holds recording settings: bitWidth starts null and must be set, while sample rate defaults to
 * 16000 and channels to 2.
 */
package com.calverex.smart.plugin.tunirecordingmanager.bean;

import androidx.annotation.NonNull;

public class StartAmplitudeRecordingParam {

    @NonNull
    public Integer bitWidth;
    @NonNull
    public int sampleRate = 16000;
    @NonNull
    public int numberOfChannels = 2;

}
