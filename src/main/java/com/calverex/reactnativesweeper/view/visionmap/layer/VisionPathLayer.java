/*
 * Draws the path list as separate two-point segments, each scaled by dia, mapped by the matrix and
 * stroked in the colour of its end point.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.calverex.reactnativesweeper.bean.PointInfo;

import java.util.List;

/** The robot's path: a line through its points, each stretch in the colour of the point it reaches. */
public class VisionPathLayer extends VisionBaseLayer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointInfo> pathList;

    public VisionPathLayer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Width of 2 view pixels until setPathWidth changes it.
        paint.setStrokeWidth(2);
    }

    public void setPathList(List<PointInfo> pathList) {
        this.pathList = pathList;
    }

    public void setPathWidth(float width) {
        paint.setStrokeWidth(width);
    }

    @Override
    protected void draw(Canvas canvas, Matrix matrix) {
        // Fewer than two points give no segment.
        if (pathList == null || pathList.size() < 2) {
            return;
        }
        for (int i = 1; i < pathList.size(); i++) {
            PointInfo from = pathList.get(i - 1);
            PointInfo to = pathList.get(i);
            Path path = new Path();
            path.moveTo(from.getX() * dia, from.getY() * dia);
            path.lineTo(to.getX() * dia, to.getY() * dia);
            // Transforming before stroking keeps the stroke width in view pixels at any zoom.
            path.transform(matrix);
            // A missing or malformed colour falls back to white; e.g. points A, B red, C blue draw
            // A to B red and B to C blue.
            paint.setColor(parseColor(to.getColor(), Color.WHITE));
            canvas.drawPath(path, paint);
        }
    }
}
