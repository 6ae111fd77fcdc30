package com.calverex.smart.mediaplayer.bean;

/** A decoded video frame's description: its size, its time in the media (ms), and the angle and mirroring to show it with. */
public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public long timeStamp;
    public int angle_;
    public int mirror;
}
