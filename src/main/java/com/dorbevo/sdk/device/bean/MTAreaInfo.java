/*
 * Plain holder of an on/off state, horizontal and vertical step limits, a level, and an array of
 * AreaRect areas.
 */
package com.dorbevo.sdk.device.bean;

public class MTAreaInfo {
    public boolean state;
    public int horMaxSteps;
    public int verMaxSteps;
    public SoundDetectLevel level;
    public AreaRect[] areaRects;
}
