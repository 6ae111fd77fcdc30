package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar filled from the left to its target (0-100 percent of its width). */
public class ProgressLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int target;

    public ProgressLine(Context context) {
        this(context, null);
    }

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** The filled share in percent (kept within 0-100). */
    public void setTarget(int target) {
        this.target = Math.max(0, Math.min(100, target));
        invalidate();
    }

    public int getTarget() {
        return target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * target / 100f, getHeight(), paint);
    }
}
