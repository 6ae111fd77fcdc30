package com.dorbevo.sdk.device.bean;

/**
 * The alarm sound command: on (1) or off (0), the sound type, how long one play lasts (seconds)
 * and how many times it plays.
 */
public class AlarmSoundRequest {
    public int open;
    public int type;
    public int dur;
    public int times;
}
