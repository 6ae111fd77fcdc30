package com.calverex.stencil.utils;

import com.calverex.smart.api.MicroContext;

/** Puts files the web pages and plugins saved into the phone's album (the album's own saving). */
public final class AlbumUtils {
    private static final AlbumUtils INSTANCE = new AlbumUtils();

    private AlbumUtils() {
    }

    public static AlbumUtils getInstance() {
        return INSTANCE;
    }

    /** Copies the file into the album as the given type (image/jpg, video/mp4); the file stays where it is. */
    public void notifyAlbum(String path, String mimeType) {
        com.calverex.smart.album.utils.AlbumUtils.saveToAlbum(MicroContext.getApplication(), path, mimeType, false);
    }
}
