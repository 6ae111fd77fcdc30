/*
 * Keeps currentTime in milliseconds as the middle of a one-hour window. onDraw paints, in this
 * order, the background, the pieces (in seconds) in the lower two thirds, the five-minute scale
 * with labelled half-hour lines, and the centre line. A drag shifts currentTime and reports each
 * step through onDragRuler. Up or cancel calls onActionUp and then finishMove, which reports the
 * piece containing the time, or jumps to the nearest later piece, or reports the end as passed.
 * setCurrentTimeMillis reports onRulerMoving as well.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A playback's time ruler: one hour around the current time (its middle line), a short scale line every five minutes
 * and a long one with its time every half hour, the recordings (pieces, in seconds) drawn as areas. A drag moves the
 * time; where it ends, the recording there (else the next one, from its start) is told to the move listener.
 */
public class TimeRulerView extends View {
    /**
     * Width of the whole view in milliseconds, shared by the drawing and the drag maths.
     */
    private static final long SPAN_MILLIS = 60 * 60 * 1000L;
    /**
     * Gap between two scale lines; every line falls on a multiple of this since the epoch.
     */
    private static final long SHORT_MILLIS = 5 * 60 * 1000L;
    /**
     * Every line on a multiple of this gets the long stroke and a label, so one line in six.
     */
    private static final long LONG_MILLIS = 30 * 60 * 1000L;

    private final Paint areaPaint = new Paint();
    private final Paint minPaint = new Paint();
    private final Paint maxPaint = new Paint();
    private final Paint centerPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Labels are formatted in the device's default time zone, although the lines sit on epoch
     * multiples.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
    private int backgroundColor = Color.WHITE;
    private List<TimePieceBean> pieces = new ArrayList<>();
    /**
     * Holds the time the view was built until setCurrentTimeMillis or a drag changes it.
     */
    private long currentTime = System.currentTimeMillis();
    private String selectDay;
    private float lastX;
    private OnRulerMoveListener listener;

    public TimeRulerView(Context context) {
        this(context, null);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        areaPaint.setColor(Color.rgb(0x3A, 0x8C, 0xFF));
        minPaint.setColor(Color.LTGRAY);
        maxPaint.setColor(Color.GRAY);
        centerPaint.setColor(Color.RED);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(24);
    }

    public void setOnRuleMoveListener(OnRulerMoveListener listener) {
        this.listener = listener;
    }

    public void setRulerBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setRulerTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setMinRulerColor(int color) {
        minPaint.setColor(color);
        invalidate();
    }

    public void setMaxRulerColor(int color) {
        maxPaint.setColor(color);
        invalidate();
    }

    public void setAreaRulerColor(int color) {
        areaPaint.setColor(color);
        invalidate();
    }

    public void setCenterRulerColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    /** The day the ruler shows (as the bundle names it, e.g. "20240315"). */
    public void setCurrentSelectDay(String day) {
        selectDay = day;
    }

    public String getCurrentSelectDay() {
        return selectDay;
    }

    public void setmTimerPieces(List<TimePieceBean> pieces) {
        this.pieces = pieces == null ? new ArrayList<>() : pieces;
        invalidate();
    }

    public void setCurrentTimeMillis(long millis) {
        currentTime = millis;
        invalidate();
        // Every call reaches onRulerMoving, including calls made by the listener's own page.
        if (listener != null) listener.onRulerMoving(millis);
    }

    public long getCurrentTimeMillis() {
        return currentTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted before the width check, so a zero-width view still gets its
        // colour.
        canvas.drawColor(backgroundColor);
        int w = getWidth();
        int h = getHeight();
        if (w == 0) return;
        long start = currentTime - SPAN_MILLIS / 2;
        for (TimePieceBean piece : pieces) {
            // Piece times are seconds and x() expects milliseconds, hence the factor of 1000.
            float left = x(piece.getStartTime() * 1000L, start, w);
            float right = x(piece.getEndTime() * 1000L, start, w);
            if (right > 0 && left < w) canvas.drawRect(Math.max(0, left), h / 3f, Math.min(w, right), h, areaPaint);
        }
        // Rounds start down to a five-minute mark and runs one span on, so off-screen marks at
        // either end are drawn too. Example: start 10:02:30 gives first t at 10:00 with a negative
        // x, then 10:05 and so on up to 11:05.
        for (long t = start - start % SHORT_MILLIS; t <= start + SPAN_MILLIS; t += SHORT_MILLIS) {
            float x = x(t, start, w);
            // A five-minute mark that is also a half-hour mark gets the tall line and its HH:mm
            // label, drawn just right of it.
            if (t % LONG_MILLIS == 0) {
                canvas.drawLine(x, 0, x, h / 3f, maxPaint);
                canvas.drawText(format.format(new Date(t)), x + 4, h / 3f, textPaint);
            } else {
                canvas.drawLine(x, 0, x, h / 6f, minPaint);
            }
        }
        canvas.drawLine(w / 2f, 0, w / 2f, h, centerPaint);
    }

    private static float x(long time, long start, int w) {
        // Linear map from time to pixel. Example: time = start + 15 min on a 1200-px view gives
        // 900000 * 1200 / 3600000 = 300.
        return (time - start) * w / (float) SPAN_MILLIS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getWidth() > 0) {
                    // Same scale as the drawing: 100 px right on 1200 px moves the time back five
                    // minutes. The width check avoids dividing by zero.
                    currentTime -= (long) ((event.getX() - lastX) * SPAN_MILLIS / getWidth());
                    lastX = event.getX();
                    invalidate();
                    // false marks the drag as still running; no call with true is made here.
                    if (listener != null) listener.onDragRuler(false, currentTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture ends the same way as a lift.
            case MotionEvent.ACTION_CANCEL:
                // finishMove calls the listener without its own check, so it runs only inside this
                // guard; with no listener, no snapping happens either.
                if (listener != null) {
                    listener.onActionUp();
                    finishMove();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The recording at the time, else the next one (the time moves to its start); none after: the end is passed. */
    private void finishMove() {
        // Whole seconds, to compare with the pieces' second-based times; the division drops the
        // milliseconds.
        long second = currentTime / 1000;
        TimePieceBean next = null;
        for (TimePieceBean piece : pieces) {
            // Start is inclusive and end exclusive, so a time exactly at a piece's end is not in
            // it. The first match in list order wins.
            if (piece.getStartTime() <= second && second < piece.getEndTime()) {
                listener.onRulerMoveFinish(currentTime, piece);
                return;
            }
            // Keeps the earliest start after the time, whatever the list order; with equal starts
            // the first one stays.
            if (piece.getStartTime() > second && (next == null || piece.getStartTime() < next.getStartTime())) next = piece;
        }
        // An empty list, or one with nothing after the time, lands here.
        if (next == null) {
            listener.onMoveExceedEndTime();
            return;
        }
        // Example: a drag stopped at 10:05:00 with pieces 10:10–10:20 and 10:30–10:40 moves the
        // time to 10:10:00 and reports that piece.
        currentTime = next.getStartTime() * 1000L;
        invalidate();
        listener.onRulerMoveFinish(currentTime, next);
    }
}
