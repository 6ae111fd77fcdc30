/*
 * Mutable pair of a start value and a length, with plain accessors and no range checks.
 */
package com.dorbevo.sdk.device.bean;

public class RecordFragment {
    private int len;
    private int start;

    public int getLen() {
        return len;
    }

    public int getStart() {
        return start;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
