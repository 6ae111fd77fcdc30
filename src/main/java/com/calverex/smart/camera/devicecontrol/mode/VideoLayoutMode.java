package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's video layout as its data point holds it: panorama with zoom, panorama, zoom. */
public enum VideoLayoutMode {
    ALL("0"),
    FULL("1"),
    ZOOM("2");

    private final String dpValue;

    VideoLayoutMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
