package com.calverex.reactnativesweeper.view.sweepercommon;

import android.graphics.PointF;

/** A map layer that follows the map's pinch and pan. */
public interface MatrixView {

    void postScale(float scale, PointF pivot);

    void postTranslate(float dx, float dy);
}
