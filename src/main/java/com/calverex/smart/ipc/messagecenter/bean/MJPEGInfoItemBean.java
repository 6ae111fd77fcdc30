package com.calverex.smart.ipc.messagecenter.bean;

/**
 * One picture of a message's picture sequence (MJPEG): its file name as the clip lists it, its place
 * in the sequence, where it was saved, when it was taken (and that time as text), and whether it is
 * the one shown.
 */
public class MJPEGInfoItemBean {
    private String filename;
    private int index;
    private String filePath;
    private long timestamp;
    private String timestampString;
    private boolean selected;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestampString() {
        return timestampString;
    }

    public void setTimestampString(String timestampString) {
        this.timestampString = timestampString;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
