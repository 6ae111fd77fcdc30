/*
 * Holds a path already in map pixels and strokes a copy of it, transformed by the current matrix,
 * with round caps and joins. Each non-null path set calls onMapInit, not only the first.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/** The history track, a path built in map pixels, in one colour; the listener is told when one is set. */
public class VisionHistoryLayer extends VisionBaseLayer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final VisionGlobalLayer.MapInitListener listener;
    private Path historyPath;

    public VisionHistoryLayer(VisionGlobalLayer.MapInitListener listener) {
        this.listener = listener;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setHistoryPath(Path path) {
        historyPath = path;
        if (path != null && listener != null) {
            listener.onMapInit();
        }
    }

    public void setPathWidth(float width) {
        // The width is in view pixels, since the path is transformed before it is stroked.
        paint.setStrokeWidth(width);
    }

    public void setPathColor(String color) {
        // A missing or malformed colour keeps the current one, white by default.
        paint.setColor(parseColor(color, paint.getColor()));
    }

    @Override
    protected void draw(Canvas canvas, Matrix matrix) {
        if (historyPath == null) {
            return;
        }
        // The stored path is copied before the transform, so each draw under a new matrix starts
        // again from map pixels.
        Path path = new Path(historyPath);
        path.transform(matrix);
        canvas.drawPath(path, paint);
    }

    @Override
    public void release() {
        // Only the path is dropped; the paint keeps its width and colour.
        historyPath = null;
    }
}
