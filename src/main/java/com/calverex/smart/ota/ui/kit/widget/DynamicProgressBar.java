/*
 * Draws the upgrade progress as one rectangle from the left edge, its width the share of
 * currentProgress between min and max. Colours and range come from XML attributes, with the field
 * values as defaults; setCurrentProgress clamps into the range, and each setter invalidates so
 * that onDraw repaints with the error, gradient or plain colour.
 */
package com.calverex.smart.ota.ui.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.ota.ui.kit.R;

/**
 * A horizontal bar filled from min to max by currentProgress, in a gradient of the two colours its attributes give
 * (in the first colour alone without the animation, in the error colour after a failure).
 */
public class DynamicProgressBar extends View {
    private static final int ERROR_COLOR = 0xFFFF4444;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fromColor = 0xFF3D7EFF;
    private int endColor = 0xFF6FA3FF;
    private int min = 0;
    private int max = 100;
    private int currentProgress;
    private boolean supportAnim = true;
    private boolean error;

    public DynamicProgressBar(Context context) {
        this(context, null);
    }

    public DynamicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicProgressBar);
        fromColor = a.getColor(R.styleable.DynamicProgressBar_gradientFromColor, fromColor);
        endColor = a.getColor(R.styleable.DynamicProgressBar_gradientEndColor, endColor);
        min = a.getInt(R.styleable.DynamicProgressBar_min, min);
        max = a.getInt(R.styleable.DynamicProgressBar_max, max);
        a.recycle();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int progress) {
        // With min 0 and max 100, 150 becomes 100 and -5 becomes 0.
        currentProgress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void setSupportAnim(boolean support) {
        supportAnim = support;
        invalidate();
    }

    /** The bar shows a failed upgrade until setDefaultBackgroundPaint. */
    public void setErrorBackground() {
        error = true;
        invalidate();
    }

    public void setDefaultBackgroundPaint() {
        error = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A range whose max is not above min would divide by zero below, so nothing is drawn.
        if (max <= min) return;
        // Width 300, min 0, max 100 and progress 40 give a right edge at 120.
        float right = getWidth() * (float) (currentProgress - min) / (max - min);
        if (error) {
            // The paint is reused between draws, so the gradient shader has to be cleared or it
            // would override the plain colour.
            paint.setShader(null);
            paint.setColor(ERROR_COLOR);
        } else if (supportAnim) {
            // The gradient spans the whole width, so a partial fill shows only the colours up to
            // its right edge.
            paint.setShader(new LinearGradient(0f, 0f, getWidth(), 0f, fromColor, endColor, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(fromColor);
        }
        canvas.drawRect(0f, 0f, right, getHeight(), paint);
    }
}
