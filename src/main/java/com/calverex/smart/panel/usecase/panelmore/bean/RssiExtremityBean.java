/*
 * A mutable holder of three ints that start at 0. No setter checks that rssi lies between min and
 * max.
 */
package com.calverex.smart.panel.usecase.panelmore.bean;

/** The device's signal strength with its best and worst values. */
public class RssiExtremityBean {

    private int rssi;

    private int max;

    private int min;

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
