/*
 * Mutable bean for one sighting; being Serializable it can be passed as an extra, and its select
 * flag holds the item's selection state.
 */
package com.calverex.smart.ipc.recognition.bean;

import java.io.Serializable;

/** One sighting of a face: when (seconds), by which camera, the scene picture (path) and the face cut out of it. */
public class FaceRecordBean implements Serializable {
    private String id;
    /**
     * Seconds as an int, the form WidgetUtil.parseTime takes: it multiplies by 1000L before
     * building the Date, so the product does not overflow int.
     */
    private int createTime;
    private String devName;
    private String path;
    private String facePath;
    /**
     * Not part of the cloud's data.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
