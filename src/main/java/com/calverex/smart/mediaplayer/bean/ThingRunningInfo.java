package com.calverex.smart.mediaplayer.bean;

/** What the media player reports of its run: the kind of report and its code (for a state report, the state). */
public class ThingRunningInfo {
    public int ulRunInfoType;
    public int ulError;

    public ThingRunningInfo(int ulRunInfoType, int ulError) {
        this.ulRunInfoType = ulRunInfoType;
        this.ulError = ulError;
    }

    @Override
    public String toString() {
        return "ThingRunningInfo{ulRunInfoType=" + ulRunInfoType + ", ulError=" + ulError + "}";
    }
}
