/*
 * A mutable holder for one room marker on the split map. The marker's id, extend, icon bitmap,
 * location, matrix and showing flag are set and read through plain accessors with no checks.
 * Objects such as the bitmap, point and matrix are stored by reference, so changing them elsewhere
 * changes the marker.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

/** A room's marker on the split map: its pixel id, extend, icon, place (under its matrix) and whether it shows. */
public class MergeInfoBean {

    private String id;
    private String extend;
    private Bitmap bitmap;
    /**
     * Read together with matrix; the shown code does not itself apply the matrix to this point.
     */
    private PointF location;
    private Matrix matrix;
    /**
     * False until set, so a new marker starts hidden.
     */
    private boolean showing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PointF getLocation() {
        return location;
    }

    public void setLocation(PointF location) {
        this.location = location;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
