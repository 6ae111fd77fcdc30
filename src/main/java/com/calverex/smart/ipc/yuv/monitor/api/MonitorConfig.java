package com.calverex.smart.ipc.yuv.monitor.api;

/** How a video monitor may be handled: whether it can be zoomed (pinch or a scale set) and whether a double tap zooms it. */
public class MonitorConfig {
    private boolean scalable;
    private boolean supportDoubleClick = true;

    public boolean isScalable() {
        return scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setSupportDoubleClick(boolean supportDoubleClick) {
        this.supportDoubleClick = supportDoubleClick;
    }
}
