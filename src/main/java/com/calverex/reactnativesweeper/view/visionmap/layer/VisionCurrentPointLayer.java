/*
 * Holds the robot's icon and its current cell point, draws the icon through the icon layer, then
 * reports where the point lands in the view on each draw.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.view.visionmap.CurrentPointListener;

/** The robot's icon at the last point of its path; the listener learns where it is drawn. */
public class VisionCurrentPointLayer extends VisionIconLayer {

    private CurrentPointListener listener;

    public void setCurrentIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setCurrentPoint(PointInfo point) {
        // The coordinates are copied into a new PointF, so the icon moves only when a point is set
        // again.
        this.position = point == null ? null : new PointF(point.getX(), point.getY());
    }

    public void setCurrentPointListener(CurrentPointListener listener) {
        this.listener = listener;
    }

    @Override
    protected void draw(Canvas canvas, Matrix matrix) {
        super.draw(canvas, matrix);
        // The listener is called on every draw while a point is set, even with no icon, and gets
        // the point scaled by dia and mapped by the matrix.
        if (listener != null && position != null) {
            listener.currentPointChange(toView(position.x, position.y, matrix));
        }
    }
}
