package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

/** A layer that shows one icon centred on one map point (the start point, the pile, the robot). */
abstract class VisionIconLayer extends VisionBaseLayer {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap icon;
    protected PointF position;

    /** Where the icon was drawn last, in view pixels; null when it is not drawn. */
    protected PointF drawnAt;

    @Override
    protected void draw(Canvas canvas, Matrix matrix) {
        drawnAt = null;
        if (icon == null || position == null) {
            return;
        }
        drawnAt = toView(position.x, position.y, matrix);
        canvas.drawBitmap(icon, drawnAt.x - icon.getWidth() / 2f, drawnAt.y - icon.getHeight() / 2f, paint);
    }
}
