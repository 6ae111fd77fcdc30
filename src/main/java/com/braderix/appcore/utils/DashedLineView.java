/*
 * Draws a gray dashed stroke, one density pixel wide, horizontally through the vertical center of
 * the view. The path is rebuilt on each draw from the view's current size.
 */
package com.braderix.appcore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal dashed line across the view's width, in the view's middle. */
public class DashedLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashedLineView(Context context) {
        this(context, null);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF8E8E93);
        paint.setStrokeWidth(density);
        // Dash lengths scale with density: at density 2, the stroke is 2 px wide, with 8 px dashes
        // and 6 px gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is a reused field, so it must be cleared here, or earlier lines would be drawn
        // again.
        path.reset();
        path.moveTo(0, getHeight() / 2f);
        path.lineTo(getWidth(), getHeight() / 2f);
        canvas.drawPath(path, paint);
    }
}
