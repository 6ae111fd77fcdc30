/*
 * Scales each cell point by dia into pixels and joins the points in list order into one open
 * polyline.
 */
package com.calverex.reactnativesweeper.view.visionmap;

import android.graphics.Path;

import com.calverex.reactnativesweeper.bean.PointInfo;

import java.util.List;

/** Builds the history track's path, in map pixels, from its points in map cells. */
public final class VisionHistoryPointParse {

    private VisionHistoryPointParse() {
    }

    public static Path parsePoint(List<PointInfo> points, float dia) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointInfo point = points.get(i);
            // The first point starts the path; e.g. with dia 4, cells (1,2) and (3,2) give a line
            // from (4,8) to (12,8). An empty list gives an empty path.
            if (i == 0) {
                path.moveTo(point.getX() * dia, point.getY() * dia);
            } else {
                path.lineTo(point.getX() * dia, point.getY() * dia);
            }
        }
        return path;
    }
}
