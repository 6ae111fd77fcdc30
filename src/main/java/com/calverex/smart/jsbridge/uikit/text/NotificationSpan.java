/*
 * Draws a red circle in place of the spanned characters, then restores the paint colour so the
 * rest of the text keeps its own.
 */
package com.calverex.smart.jsbridge.uikit.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** A red dot in place of the text it spans (the right menu's notification mark). */
public class NotificationSpan extends ReplacementSpan {
    private final int mRadius;
    private final int mMarginLeft;
    private final int mMarginTop;

    public NotificationSpan(int radius, int marginLeft, int marginTop) {
        mRadius = radius;
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width only: left margin plus diameter, so radius 4 and margin 6 give 14 px. fm is left
        // unchanged, so the span does not alter line metrics.
        return mMarginLeft + mRadius * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(Color.RED);
        // The centre sits margin plus radius to the right of x and below the line's top.
        canvas.drawCircle(x + mMarginLeft + mRadius, top + mMarginTop + mRadius, mRadius, paint);
        paint.setColor(color);
    }
}
