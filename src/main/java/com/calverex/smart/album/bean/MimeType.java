package com.calverex.smart.album.bean;

/** Tells photos from videos by their MIME type. */
public final class MimeType {
    private MimeType() {
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
