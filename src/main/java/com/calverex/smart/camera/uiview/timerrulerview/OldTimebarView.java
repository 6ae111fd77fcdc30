/*
 * Draws recording clips, whose times are in seconds, as blocks over a one-hour window centred on
 * currentTime, with a white line marking the middle. A horizontal drag moves currentTime by the
 * finger's distance, scaled so that the view's full width equals one hour. On lift, the listener
 * gets the shown window and the time. The setters swap the clips or the time and redraw, while
 * currentDay is only stored. A gesture needs ACTION_DOWN first, so that lastX holds the finger's
 * start before any move is measured.
 */
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's time bar under a camera's playback: its recordings drawn as marks over one hour around the current time
 * (the middle line); a drag moves the time, and its end is told to the move listener.
 */
public class OldTimebarView extends View {
    /**
     * The view's whole width stands for this span, so on a 1200-px view one pixel is 3000 ms.
     */
    private static final long SPAN_MILLIS = 60 * 60 * 1000L;

    public interface OnBarMoveListener {
        /** The bar came to rest at currentTime (milliseconds) after a drag; startTime/endTime: the span shown. */
        void onBarMoveFinish(long startTime, long endTime, long currentTime);
    }

    private final Paint recordPaint = new Paint();
    private final Paint linePaint = new Paint();
    /**
     * The setter keeps the caller's list as given; a null list becomes an empty one.
     */
    private List<TimePieceBean> clips = new ArrayList<>();
    private long currentTime;
    private String currentDay;
    private float lastX;
    private OnBarMoveListener listener;

    public OldTimebarView(Context context) {
        this(context, null);
    }

    public OldTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recordPaint.setColor(Color.rgb(0x3A, 0x8C, 0xFF));
        linePaint.setColor(Color.WHITE);
    }

    /** Back to no recordings. */
    public void initData() {
        clips = new ArrayList<>();
        invalidate();
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> list) {
        clips = list == null ? new ArrayList<>() : list;
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long millis) {
        currentTime = millis;
        invalidate();
    }

    public long getCurrentTimeInMillisecond() {
        return currentTime;
    }

    /** The day the bar shows (as the page names it). */
    public void setCurrentDay(String day) {
        currentDay = day;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0) return;
        long start = currentTime - SPAN_MILLIS / 2;
        for (TimePieceBean clip : clips) {
            // Clip times are seconds, hence the factor of 1000. With start half an hour before
            // currentTime, a clip starting exactly at currentTime maps to 30 min * w / 60 min =
            // w/2, the middle line.
            float left = (clip.getStartTime() * 1000L - start) * w / (float) SPAN_MILLIS;
            float right = (clip.getEndTime() * 1000L - start) * w / (float) SPAN_MILLIS;
            // Only clips that overlap the window are drawn, cut to 0..w, filling the lower two
            // thirds of the height.
            if (right > 0 && left < w) canvas.drawRect(Math.max(0, left), h / 3f, Math.min(w, right), h, recordPaint);
        }
        canvas.drawLine(w / 2f, 0, w / 2f, h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getWidth() > 0) {
                    // A drag to the right (positive distance) moves time back: 100 px on a 1200-px
                    // view subtracts 100 * 3600000 / 1200 = 300000 ms, five minutes. The width
                    // check keeps the division off zero.
                    currentTime -= (long) ((event.getX() - lastX) * SPAN_MILLIS / getWidth());
                    // Resetting lastX each step means every move adds only the distance since the
                    // previous event.
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // The reported window runs half an hour either side of the time where the drag
                    // stopped.
                    listener.onBarMoveFinish(currentTime - SPAN_MILLIS / 2, currentTime + SPAN_MILLIS / 2, currentTime);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
