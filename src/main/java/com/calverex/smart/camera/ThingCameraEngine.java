package com.calverex.smart.camera;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.calverex.smart.camera.utils.BitmapUtils;

import java.io.File;

/** The camera engine's media helpers: a frame of an MP4 kept as its thumbnail. */
public final class ThingCameraEngine {
    private static final ThingCameraEngine INSTANCE = new ThingCameraEngine();

    private ThingCameraEngine() {
    }

    public static ThingCameraEngine getInstance() {
        return INSTANCE;
    }

    /** Writes a frame of the MP4 as a JPEG at thumbnailPath; nothing when no frame decodes. */
    public void genMp4Thumbnail(String mp4FilePath, String thumbnailPath) {
        if (mp4FilePath == null || thumbnailPath == null) {
            return;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mp4FilePath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            File file = new File(thumbnailPath);
            BitmapUtils.savePhotoToSDCard(bitmap, file.getParent(), file.getName());
        }
    }
}
