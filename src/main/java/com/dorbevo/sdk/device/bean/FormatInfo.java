/*
 * Holds four ints for a format operation: formatStatus, total, free and progress, all 0 until set.
 */
package com.dorbevo.sdk.device.bean;

/**
 * Fields are package-private, so outside this package only the getters and setters reach them; no
 * setter checks its range.
 */
public class FormatInfo {
    int formatStatus;
    int total;
    int free;
    int progress;

    public int getFormatStatus() {
        return formatStatus;
    }

    public int getFree() {
        return free;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public void setFormatStatus(int formatStatus) {
        this.formatStatus = formatStatus;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
