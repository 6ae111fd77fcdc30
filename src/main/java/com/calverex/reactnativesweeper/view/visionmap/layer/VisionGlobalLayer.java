/*
 * Keeps the list of seen points and draws each as a filled dot whose radius is half of dia, scaled
 * by the matrix. The first non-empty list sets init and calls onMapInit; later lists, empty or
 * not, never call it again.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.calverex.reactnativesweeper.bean.PointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The global map: one dot of its colour for each point the robot has seen. The listener is told
 * once, when the first non-empty data arrives.
 */
public class VisionGlobalLayer extends VisionBaseLayer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final MapInitListener listener;
    private List<PointInfo> points = new ArrayList<>();
    private boolean init;

    public VisionGlobalLayer(MapInitListener listener) {
        this.listener = listener;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setGlobalData(List<PointInfo> data) {
        // Null becomes an empty list; a given list is kept as it is, not copied.
        points = data == null ? new ArrayList<PointInfo>() : data;
        if (!init && !points.isEmpty()) {
            init = true;
            if (listener != null) {
                listener.onMapInit();
            }
        }
    }

    @Override
    protected void draw(Canvas canvas, Matrix matrix) {
        // mapRadius scales the half diameter by the matrix's scale; e.g. dia 6 under a 2x zoom
        // gives a radius of 6.
        float radius = matrix.mapRadius(dia / 2);
        for (PointInfo point : points) {
            int color = parseColor(point.getColor(), Color.TRANSPARENT);
            // Points whose colour is missing, malformed or fully transparent are skipped.
            if (Color.alpha(color) == 0) {
                continue;
            }
            paint.setColor(color);
            // The cell point is scaled to map pixels first, then mapped into view pixels.
            float[] xy = new float[]{point.getX() * dia, point.getY() * dia};
            matrix.mapPoints(xy);
            canvas.drawCircle(xy[0], xy[1], radius, paint);
        }
    }

    public interface MapInitListener {
        void onMapInit();
    }
}
