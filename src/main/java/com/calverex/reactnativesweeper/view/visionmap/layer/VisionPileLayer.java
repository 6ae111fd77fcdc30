/*
 * Sets the charging pile's icon and cell position; the icon layer centres the icon on that point
 * and skips drawing while either is null.
 */
package com.calverex.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.PointF;

/** The charging pile's icon at its position. */
public class VisionPileLayer extends VisionIconLayer {

    public void setPileIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPilePosition(PointF point) {
        this.position = point;
    }
}
