package com.calverex.reactnativesweeper.view.visionmap;

import android.graphics.PointF;

/** Told where the robot's current point stands in the view each time the map draws it. */
public interface CurrentPointListener {
    void currentPointChange(PointF currentPoint);
}
