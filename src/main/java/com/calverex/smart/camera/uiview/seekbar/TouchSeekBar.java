/*
 * Draws a horizontal slider and turns touch positions into an integer progress value. The track is
 * inset by the knob radius at both ends. calculProgress maps a touch x to progress, and getCx maps
 * progress back to the knob's centre x. draw uses that centre to split the line into a filled part
 * and a background part and to place the knob. onTouchEvent feeds setProgress, which clamps and
 * redraws, and reports drag and release values through OnProgressChangedListener.
 */
package com.calverex.smart.camera.uiview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

public class TouchSeekBar extends View {
    private Paint linePaint, linePaint2, pointPaint;
    //进度点半径
    private int pointRadius = DEFAULT_POINT_RADIUS;
    private static final int DEFAULT_POINT_RADIUS = 30;
    private static final float POINT_RATIO = 100.0f;
    private static final int DOUBLE_RATIO = 2;
    //最大进度值
    private int progressMax = 100;
    //最小进度值
    private int progressMin = 0;
    //进度点颜色
    private int pointColor = R.color.white;
    //进度值
    private int progress = 0;

    /**
     * pointColor, pointStrokeColor and bglineClor hold colour resource ids that are resolved in
     * draw. progressLineColor below holds a colour value that is used directly.
     */
    private int pointStrokeColor = R.color.text_colorA2;

    private int bglineHeight = DEFAULT_POINT_BGLINEHEIGHT;

    private int bglineClor = R.color.blue_158;

    private int progressLineHeight = DEFAULT_PROGRESSLINEHEIGHT;

    private static final int DEFAULT_POINT_BGLINEHEIGHT = 2;

    private static final int DEFAULT_PREGRESSMAX = 100;

    private static final int DEFAULT_PROGRESSLINEHEIGHT = 2;

    private static final String TAG = "TouchSeekBar";
    /**
     * 调整进度回调
     */
    private OnProgressChangedListener progressChangedListener;

    private int progressLineColor;

    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThingSeekBar);
        // getDimension converts dimension attributes to pixels, while the integer defaults are
        // used as pixels unchanged.
        pointRadius = (int) typedArray.getDimension(R.styleable.ThingSeekBar_pointRadius, DEFAULT_POINT_RADIUS);
        pointColor = typedArray.getResourceId(R.styleable.ThingSeekBar_pointColor, R.color.white);

        bglineHeight = (int) typedArray.getDimension(R.styleable.ThingSeekBar_bglineHeight, DEFAULT_POINT_BGLINEHEIGHT);
        bglineClor = typedArray.getResourceId(R.styleable.ThingSeekBar_bglineClor, R.color.text_colorA2);
        // This is read as a colour value, not a resource id, so it is passed straight to
        // Paint.setColor.
        progressLineColor = typedArray.getColor(R.styleable.ThingSeekBar_progressLineColor, 1410555);
        progressLineHeight = (int) typedArray.getDimension(R.styleable.ThingSeekBar_progressLineHeight, DEFAULT_PROGRESSLINEHEIGHT);

        // Min and max are read as integers; when unset, the range defaults to 0 to 100.
        progressMin = typedArray.getInt(R.styleable.ThingSeekBar_progressMin, 0);
        progressMax = typedArray.getInt(R.styleable.ThingSeekBar_progressMax, 100);

        pointStrokeColor = typedArray.getResourceId(R.styleable.ThingSeekBar_pointStrokeColor, R.color.text_colorA2);
        typedArray.recycle();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.progressChangedListener = onProgressChangedListener;
    }

    public void setProgressMax(int pMax) {
        this.progressMax = pMax;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMin(int pMin) {
        this.progressMin = pMin;
    }

    public int getProgressMin() {
        return progressMin;
    }

    public void setPointColor(@ColorRes int pointColor) {
        this.pointColor = pointColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 计算用户拖动的百分比数值
     */
    private int calculProgress(float x) {
        // Maps x to progress over the inset track, which runs from pointRadius to width minus
        // pointRadius, scaled by progressMax. With width 260 and radius 30 the track is 200 px, so
        // x = 130 gives (130 - 30) / 200 * 100 = 50. The result is counted from 0 rather than
        // progressMin, and setProgress clamps values outside the range.
        return (int) ((x - pointRadius) / (getWidth() - (pointRadius * 2)) * progressMax);
    }

    private float getCx() {
        // This is the inverse of calculProgress. With width 260, radius 30, max 100 and progress
        // 50 it returns 200 / 100 * 50 + 30 = 130. It throws when the view is narrower than the
        // knob's diameter.
        float w = getWidth() - (pointRadius * DOUBLE_RATIO);
        if (w < 0) {
            throw new IllegalArgumentException("TouchProgressView's width should not be less than 2 times that of the pointRadius");
        }
        return w / progressMax * progress + pointRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Paints are rebuilt on every draw. The progress line runs from the left edge to the knob
        // centre and the background line from the centre to the right edge, both at half the
        // view's height.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(progressLineColor);
        canvas.drawLine(0, getHeight() / 2.0f, getCx(), getHeight() / 2.0f, linePaint);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(bglineHeight);
        linePaint2.setColor(getResources().getColor(bglineClor));
        canvas.drawLine(getCx(), getHeight() / 2.0f, getWidth(), getHeight() / 2.0f, linePaint2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        // The knob is drawn after both lines so it covers the point where they meet. The 1 px ring
        // is then drawn over the fill, using the same paint switched to stroke style.
        canvas.drawCircle(getCx(), getHeight() / 2.0f, pointRadius, pointPaint);

        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2.0f, pointRadius, pointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parents such as scroll containers from taking over the gesture once it reaches
        // this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press moves the knob without notifying the listener; only move and up or
                // cancel events report.
                setProgress(calculProgress(event.getX()));
                break;
            case MotionEvent.ACTION_MOVE:
                setProgress(calculProgress(event.getX()));
                if (progressChangedListener != null) {
                    // onProgress fires on every move event, giving live updates during a drag.
                    progressChangedListener.onProgress(this, progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a finger left of the track start snaps to progressMin and one right
                // of the track end snaps to progressMax. onProgressChanged then reports the final
                // value.
                if (event.getX() < pointRadius) {
                    setProgress(progressMin);
                } else if (event.getX() > (getWidth() - pointRadius)) {
                    setProgress(progressMax);
                }

                if (progressChangedListener != null) {
                    progressChangedListener.onProgressChanged(this, progress);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, including move and up
        // events.
        return true;
    }

    public void setPointRadius(int radius) {
        if (radius <= 0) {
            throw new IllegalArgumentException("radius must > 0");
        }
        // Before layout the width is 0, so the check and assignment are posted to the view's queue
        // to run later. A radius that is too large then throws from that posted task rather than
        // from this call.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * DOUBLE_RATIO > getWidth()) {
                        throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
                    }
                    pointRadius = radius;
                }
            });
        } else {
            if (radius * DOUBLE_RATIO > getWidth()) {
                throw new IllegalArgumentException("radius*2 must < view.getWidth() == " + getWidth());
            }
            pointRadius = radius;
        }
    }

    public void setProgress(int value) {
        // Clamps the value into the range from progressMin to progressMax: with 0 to 100, 130
        // becomes 100 and -5 becomes 0. invalidate then schedules a draw that moves the knob.
        if (value < progressMin) {
            value = progressMin;
        } else if (value > progressMax) {
            value = progressMax;
        }

        progress = value;
        invalidate();
    }

    /**
     * onProgress is called during a drag, and onProgressChanged once when the finger is lifted or
     * the gesture is cancelled.
     */
    public interface OnProgressChangedListener {

        void onProgress(View view, int value);

        void onProgressChanged(View view, int value);
    }

}
