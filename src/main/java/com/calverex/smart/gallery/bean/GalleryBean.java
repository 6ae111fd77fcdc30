package com.calverex.smart.gallery.bean;

/** A picture or video of the phone's media store, as the gallery picker lists and picks it. */
public class GalleryBean {
    private final long id;
    private final String path;
    private final String mimeType;

    public GalleryBean(long id, String path, String mimeType) {
        this.id = id;
        this.path = path;
        this.mimeType = mimeType;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
