package com.calverex.smart.android.device.event;

/** The app went to the foreground or to the background. */
public class ForeGroundStatusModel {
    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
