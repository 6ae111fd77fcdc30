/*
 * Result bean with an int array and an int today; the getter returns the same array reference, so
 * a caller that edits it changes this object.
 */
package com.dorbevo.sdk.bean.cmd;

public class SDCardImgDayResult {

    private int[] list;
    private int today;

    public int[] getList() {
        return list;
    }

    public int getToday() {
        return today;
    }

    public void setList(int[] list) {
        this.list = list;
    }

    public void setToday(int today) {
        this.today = today;
    }
}
