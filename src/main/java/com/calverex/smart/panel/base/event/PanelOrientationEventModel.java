package com.calverex.smart.panel.base.event;

/** The panel asked for another screen orientation: 0 portrait, 1 landscape. */
public class PanelOrientationEventModel {
    public int orientation;

    public PanelOrientationEventModel(int orientation) {
        this.orientation = orientation;
    }
}
