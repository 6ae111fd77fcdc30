package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.PointF;

/** The icon of the point the robot started from. */
public class VisionInitPointLayer extends VisionIconLayer {

    public void setInitPointIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setInitPointPosition(PointF point) {
        this.position = point;
    }
}
