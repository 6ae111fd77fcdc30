package com.calverex.smart.album.bean;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Locale;

/** A photo or video of the album: where it is, its type, when it was made, a video's length. */
public class MediaBean implements IMediaBean {
    private String name;
    private Uri mediaUri;
    private String mimeType;
    private long createTime;
    private long duration;
    private String resolution;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** A video's length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    /** True when the file is reached by its path (file://), not through the media store. */
    public boolean isFileUri() {
        return mediaUri != null && ContentResolver.SCHEME_FILE.equals(mediaUri.getScheme());
    }

    /** The video's length as m:ss (h:mm:ss from an hour on). */
    public String getDurationString() {
        long seconds = duration / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public int getItemType() {
        return isVideo() ? 2 : 1;
    }
}
