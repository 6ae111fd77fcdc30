/*
 * Keeps one rectangle in view pixels, draws its outline and changes it through the touch stream.
 * The down event chooses between sizing and moving, each move applies the finger's step, and the
 * lift reports the result. The last touch point is stored after every event, so each move's step
 * is measured from the event before it.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rectangle over a snapshot the user drags about (or, from near its lower right corner, sizes); when the finger
 * lifts the callback hears the rectangle (left, top, right, bottom in this view's pixels).
 */
public class ScreenNapShotView extends View {
    /** How near the lower right corner (in pixels) a touch sizes the rectangle instead of moving it. */
    private static final int CORNER = 60;

    public interface IScreenNapShotCallback {
        void onActionUp(int left, int top, int right, int bottom);
    }

    private final Rect mRect = new Rect();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IScreenNapShotCallback mCallback;
    private float mLastX;
    private float mLastY;
    /**
     * Chosen once per gesture at the down event and kept until the next down.
     */
    private boolean mSizing;

    public ScreenNapShotView(Context context) {
        this(context, null);
    }

    public ScreenNapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
    }

    public void setCallback(IScreenNapShotCallback callback) {
        mCallback = callback;
    }

    public void setRect(int left, int top, int right, int bottom) {
        mRect.set(left, top, right, bottom);
        invalidate();
    }

    public Rect getRect() {
        return new Rect(mRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sizing needs the touch within CORNER of both the right and the bottom edge. For
                // example, with the corner at (300, 200), a touch at (270, 230) sizes the
                // rectangle and one at (200, 230) moves it.
                mSizing = Math.abs(x - mRect.right) < CORNER && Math.abs(y - mRect.bottom) < CORNER;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (x - mLastX);
                int dy = (int) (y - mLastY);
                if (mSizing) {
                    // The new edge is held within the view's width and at least CORNER past the
                    // left edge; when the two limits conflict, the minimum size wins.
                    mRect.right = Math.max(mRect.left + CORNER, Math.min(getWidth(), mRect.right + dx));
                    mRect.bottom = Math.max(mRect.top + CORNER, Math.min(getHeight(), mRect.bottom + dy));
                } else {
                    // The step is clamped so the whole box stays inside the view; for example,
                    // with left at 10, a step of -25 moves it by only -10.
                    dx = Math.max(-mRect.left, Math.min(getWidth() - mRect.right, dx));
                    dy = Math.max(-mRect.top, Math.min(getHeight() - mRect.bottom, dy));
                    mRect.offset(dx, dy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mCallback != null) {
                    mCallback.onActionUp(mRect.left, mRect.top, mRect.right, mRect.bottom);
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }
}
