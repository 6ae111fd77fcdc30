/*
 * Mutable holder with one public int per device setting or SD card value; all are 0 until filled
 * in.
 */
package com.dorbevo.sdk.device.bean;

public class DevAllSettings {
    public int sdcard;
    public int sdTotal;
    public int sdFree;
    public int audioRec;
    public int loopRec;
    public int detectCry;
    public int flip;
    public int led;
    public int icr;
    public int sleep;
    public int arg3;
    public int arg4;
    public int audDetect;
    public int motTrack;
    public int motDetect;
    public int powerOnWithAudioPlay;
}
