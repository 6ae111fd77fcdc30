package com.calverex.reactnativesweeper.util;

import android.graphics.Matrix;
import android.graphics.PointF;

/** Point arithmetic of the map views. */
public final class PointUtil {

    private static final PointUtil INSTANCE = new PointUtil();

    private PointUtil() {
    }

    public static PointUtil getInstance() {
        return INSTANCE;
    }

    public float getPointsDistance(PointF a, PointF b) {
        if (a == null || b == null) {
            return Float.MAX_VALUE;
        }
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * A view point drawn under the matrix from, where it stands under the matrix to (null for a
     * null point or matrix).
     */
    public PointF transformPointWithM(PointF point, Matrix from, Matrix to) {
        if (point == null || from == null || to == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        from.invert(inverse);
        float[] xy = new float[]{point.x, point.y};
        inverse.mapPoints(xy);
        to.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }
}
