/*
 * Plain holder for one stored file's details: its content Uri, display name, relative path, row
 * id, size, data string and added time. Each field keeps the Java default (null or 0) until its
 * setter runs, and neither getters nor setters check values.
 */
package com.dorbevo.common.bean;

import android.net.Uri;

public class StoreFileInfo {

    private Uri contentUri;

    private String displayName;

    private String relativePath;

    private long id;

    /**
     * Held as an int, so it holds at most 2,147,483,647, and larger values do not fit.
     */
    private int size;

    private String data;

    private long dataAddTime;

    public Uri getContentUri() {
        return contentUri;
    }

    public String getData() {
        return data;
    }

    public long getDataAddTime() {
        return dataAddTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getId() {
        return id;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public int getSize() {
        return size;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataAddTime(long dataAddTime) {
        this.dataAddTime = dataAddTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
