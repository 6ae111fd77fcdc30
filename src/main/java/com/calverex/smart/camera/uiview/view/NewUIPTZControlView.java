/*
 * Draws a translucent circle and, on a press, compares the finger's offset from the centre on each
 * axis. It sends one of four direction calls for the dominant axis, unless that axis is marked
 * unsupported. Lift or cancel sends onTouchEventUp only if a direction was sent, so every stop
 * follows a start. The whole view rectangle takes presses, not just the circle. With no listener
 * the view consumes no touches.
 */
package com.calverex.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round pan/tilt pad: a press on its upper, lower, left or right part starts a move that way
 * (the axis the press is further along), lifting the finger ends it. An axis the camera cannot move
 * along takes no presses.
 */
public class NewUIPTZControlView extends View {

    public interface OnPTZTouchLisenter {
        void onUp();

        void onDown();

        void onLeft();

        void onRight();

        /** The finger left the pad: the move ends. */
        void onTouchEventUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPTZTouchLisenter listener;
    private boolean notSupportUD;
    private boolean notSupportLR;
    /**
     * True from a press that sent a direction until its lift or cancel.
     */
    private boolean moving;

    public NewUIPTZControlView(Context context) {
        this(context, null);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black fill for the pad.
        paint.setColor(0x33000000);
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        this.listener = listener;
    }

    public void setNotSupportUD(boolean notSupportUD) {
        this.notSupportUD = notSupportUD;
    }

    public void setNotSupportLR(boolean notSupportLR) {
        this.notSupportLR = notSupportLR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the gesture go elsewhere, and later events of that gesture don't
        // arrive here.
        if (listener == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Offsets from the centre; y grows downward, so a negative dy is the upper half.
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                moving = true;
                // Example: dx = -40 and dy = 25 gives left. A tie between the two goes to the
                // vertical axis.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // An unsupported axis sends nothing and clears moving, so the lift stays
                    // silent; there is no fallback to the other axis.
                    if (notSupportLR) moving = false;
                    else if (dx < 0) listener.onLeft();
                    else listener.onRight();
                } else {
                    if (notSupportUD) moving = false;
                    else if (dy < 0) listener.onUp();
                    else listener.onDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Sends the stop only for a press that started a move.
                if (moving) listener.onTouchEventUp();
                moving = false;
                return true;
            default:
                // Moves are consumed but don't change the direction, which is fixed at the press.
                return true;
        }
    }
}
