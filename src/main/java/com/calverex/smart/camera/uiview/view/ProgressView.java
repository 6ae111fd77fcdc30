/*
 * Draws a two-layer bar. The track is painted across the full width first, then the fill is
 * painted over it from the left edge, its width scaled by the stored share. setProgress clamps its
 * input and asks for a redraw, so onDraw always sees a value from 0 to 1.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar filled to a share (0 to 1), e.g. the part of a cloud disk in use. */
public class ProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFF3A3A3A);
        fill.setColor(0xFF2F80ED);
    }

    public void setProgress(float progress) {
        // Clamping keeps the fill inside the track; for example, 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), fill);
    }
}
