package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

/**
 * One layer of the vision map. Its points are in map cells; a cell is one dot's diameter (dia) in
 * pixels before the map's matrix.
 */
public abstract class VisionBaseLayer {

    protected float dia;

    public void setDia(float dia) {
        this.dia = dia;
    }

    /** Draws the layer under the map's current matrix. */
    public void refresh(Canvas canvas, Matrix matrix) {
        if (dia <= 0) {
            return;
        }
        draw(canvas, matrix);
    }

    protected abstract void draw(Canvas canvas, Matrix matrix);

    public void release() {
    }

    /** A map point in view pixels. */
    protected PointF toView(float x, float y, Matrix matrix) {
        float[] points = new float[]{x * dia, y * dia};
        matrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    protected static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
