package com.calverex.reactnativesweeper.view.pointMap;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The point map's image: shows the drawn points, scaled about a point up to a largest scale, and keeps
 * the rectangle the points fill (the part a zoom must keep in view).
 */
public class PinchImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final RectF mLimitRect = new RectF();
    private float mMaxScale = 4f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** The rectangle the points fill, in the image's pixels. */
    public void setLimitRectF(float left, float right, float top, float bottom) {
        mLimitRect.set(left, top, right, bottom);
    }

    public RectF getLimitRectF() {
        return new RectF(mLimitRect);
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /** Scales the image by [scale] (at most the largest scale) about ([x], [y]) of the image. */
    public void scaleByPoint(float scale, float x, float y) {
        float s = Math.min(scale, mMaxScale);
        mMatrix.reset();
        mMatrix.postScale(s, s, x, y);
        setImageMatrix(mMatrix);
    }
}
