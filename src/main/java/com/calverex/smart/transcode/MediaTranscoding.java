/*
 * Runs transcoding jobs through LiTr's MediaTransformer while keeping LiTr's types out of callers'
 * signatures. transform hands each request to the one transformer this object owns, after
 * converting the options with toLitr. The request also gets an anonymous LiTr listener that
 * forwards every event, under the same request id, to the app's TransformationListener. On the
 * way, that listener turns each list of LiTr track records into wrapped TrackTransformationInfo
 * objects. cancel and release act on that same transformer, so the request id given to transform
 * is the key cancel needs.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.calverex.smart.transcode.stats.TrackTransformationInfo;
import com.linkedin.android.litr.MediaTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's media transcoder, handed on to LinkedIn's LiTr (Maven): a source's range decoded and
 * encoded again into the target formats, told to the listener by request id.
 */
public class MediaTranscoding {
    private final MediaTransformer mTransformer;

    public MediaTranscoding(Context context) {
        mTransformer = new MediaTransformer(context);
    }

    /**
     * Null target formats go to LiTr unchanged. options must not be null, because toLitr is called
     * on it before LiTr sees anything.
     */
    public void transform(String requestId, Uri inputUri, String outputFilePath, @Nullable MediaFormat targetVideoFormat,
                          @Nullable MediaFormat targetAudioFormat, TransformationListener listener, TransformationOptions options) {
        mTransformer.transform(requestId, inputUri, outputFilePath, targetVideoFormat, targetAudioFormat,
                new com.linkedin.android.litr.TransformationListener() {
                    @Override
                    public void onStarted(String id) {
                        listener.onStarted(id);
                    }

                    @Override
                    public void onProgress(String id, float progress) {
                        listener.onProgress(id, progress);
                    }

                    @Override
                    public void onCompleted(String id, @Nullable List<com.linkedin.android.litr.analytics.TrackTransformationInfo> infos) {
                        listener.onCompleted(id, infos(infos));
                    }

                    @Override
                    public void onCancelled(String id, @Nullable List<com.linkedin.android.litr.analytics.TrackTransformationInfo> infos) {
                        listener.onCancelled(id, infos(infos));
                    }

                    @Override
                    public void onError(String id, @Nullable Throwable cause, @Nullable List<com.linkedin.android.litr.analytics.TrackTransformationInfo> infos) {
                        listener.onError(id, cause, infos(infos));
                    }
                }, options.toLitr());
    }

    public void cancel(String requestId) {
        mTransformer.cancel(requestId);
    }

    public void release() {
        mTransformer.release();
    }

    /**
     * Null stays null. Otherwise the result is a list of the same size and order, with each LiTr
     * record wrapped rather than its fields copied, so an empty list gives an empty list.
     */
    @Nullable
    private static List<TrackTransformationInfo> infos(@Nullable List<com.linkedin.android.litr.analytics.TrackTransformationInfo> infos) {
        if (infos == null) {
            return null;
        }
        List<TrackTransformationInfo> list = new ArrayList<>(infos.size());
        for (com.linkedin.android.litr.analytics.TrackTransformationInfo info : infos) {
            list.add(new TrackTransformationInfo(info));
        }
        return list;
    }
}
