package com.calverex.smart.transcode.stats;

/** What the transcoder tells of one track it transcoded (LiTr's record of it). */
public class TrackTransformationInfo {
    private final com.linkedin.android.litr.analytics.TrackTransformationInfo mInfo;

    public TrackTransformationInfo(com.linkedin.android.litr.analytics.TrackTransformationInfo info) {
        mInfo = info;
    }

    public com.linkedin.android.litr.analytics.TrackTransformationInfo getInfo() {
        return mInfo;
    }
}
