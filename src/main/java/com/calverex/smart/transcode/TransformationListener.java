/*
 * Receives a transcoding request's events under the id it was started with. MediaTranscoding
 * forwards LiTr's callbacks here one for one, and any track list it passes may be null.
 */
package com.calverex.smart.transcode;

import androidx.annotation.Nullable;

import com.calverex.smart.transcode.stats.TrackTransformationInfo;

import java.util.List;

/** What a transcoding request tells, by its id. */
public interface TransformationListener {

    void onStarted(String id);

    void onProgress(String id, float progress);

    void onCompleted(String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos);

    void onCancelled(String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos);

    void onError(String id, @Nullable Throwable cause, @Nullable List<TrackTransformationInfo> trackTransformationInfos);
}
