/*
 * Draws a filled circle centred horizontally just below a line of text, as that line's background.
 * A colour of 0 leaves the paint's current colour in place. Any other colour is applied only while
 * drawing, and the paint's colour is then put back.
 */
package com.mivizo.quickui.calendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class DotSpan implements LineBackgroundSpan {

    public static final float DEFAULT_RADIUS = 3;

    private final float radius;
    private final int color;

    public DotSpan() {
        this.radius = DEFAULT_RADIUS;
        this.color = 0;
    }

    public DotSpan(final int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    public DotSpan(final float radius) {
        this.radius = radius;
        this.color = 0;
    }

    public DotSpan(final float radius, final int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(final Canvas canvas, final Paint paint, final int left, final int right, final int top, final int baseline, final int bottom, final CharSequence charSequence, final int start, final int end, final int lineNum) {
        final int oldColor = paint.getColor();
        if (color != 0) {
            paint.setColor(color);
        }
        // The centre x uses integer division, so left 10 and right 31 give 20. The centre y is one
        // radius below bottom, so the circle's top edge touches the bottom of the line.
        canvas.drawCircle((left + right) / 2, radius + bottom, radius, paint);
        // The caller's Paint is shared, so the saved colour must be restored or later drawing
        // would inherit the dot colour.
        paint.setColor(oldColor);
    }

}
