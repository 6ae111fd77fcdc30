package com.calverex.reactnativesweeper.view.lasermap.callback;

import android.graphics.Matrix;
import android.graphics.PointF;

/** Told when the map's matrix or its origin point changes. */
public interface LaserMapStateListener {

    void onMatrixChanged(Matrix currentMatrix, Matrix previousMatrix);

    void onOriginPointChanged(PointF originPoint);
}
