package com.dorbevo.sdk.device.bean;

/**
 * Speaker state of a device, filled by the native library: whether talk and alarm sound are on.
 */
public class SpeakerInfo {
    public boolean talkSoundOpen;
    public boolean alarmSoundOpen;
}
