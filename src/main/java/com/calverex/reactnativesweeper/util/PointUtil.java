package com.calverex.reactnativesweeper.util;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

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

    /**
     * The map's cells (row by row, width x height) each replaced by the median of its 3 x 3
     * neighbourhood (as far as the map reaches), which takes lone stray cells away.
     */
    public int[] medianFiltering(List<Integer> data, int width, int height) {
        int[] result = new int[width * height];
        int[] window = new int[9];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx;
                        int ny = y + dy;
                        if (nx >= 0 && nx < width && ny >= 0 && ny < height) {
                            window[n++] = data.get(ny * width + nx);
                        }
                    }
                }
                Arrays.sort(window, 0, n);
                result[y * width + x] = window[n / 2];
            }
        }
        return result;
    }
}
