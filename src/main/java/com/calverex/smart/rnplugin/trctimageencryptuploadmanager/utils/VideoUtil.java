package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;

import java.io.File;

public final class VideoUtil {
    private VideoUtil() {
    }

    /**
     * Fills in what the video's own data says: its duration (seconds) and size (bytes) when the caller gave none,
     * and its width and height turned when the video is recorded rotated (90 or 270 degrees).
     */
    public static void putNecessaryProperty(Context context, MediaMetadataRetriever retriever, VideoBean bean) {
        if (bean.getDuration() <= 0) {
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null && !ms.isEmpty()) {
                bean.setDuration((int) (Long.parseLong(ms) / 1000));
            }
        }
        File file = bean.getVideoFile();
        if (bean.getSize() <= 0 && file != null && file.isFile()) {
            bean.setSize((int) file.length());
        }
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if ("90".equals(rotation) || "270".equals(rotation)) {
            int width = bean.getVideoWidth();
            bean.setVideoWidth(bean.getVideoHeight());
            bean.setVideoHeight(width);
        }
    }
}
