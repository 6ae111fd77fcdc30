/*
 * Draws a rounded dark card holding a circular progress ring and a caption below it, for a
 * progress value kept in 0–100. Callers push values through setProgress, which clamps the value
 * and redraws. They can also use setProgressWithAnimation, whose ObjectAnimator repeatedly calls
 * setProgress through the property name "progress". onDraw renders from the shared fields
 * progress, textStr and hideText, and at 100 it replaces the ring with a completion bitmap.
 * Detaching from the window cancels any running animator.
 */
package com.calverex.smart.camera.panelimpl.dialog.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.util.DensityUtil;

public class CircularProgressBar extends View {

    /**
     * Percentage in 0–100; every write path goes through setProgress, so onDraw can rely on that
     * range.
     */
    private float progress = 0;
    private float strokeWidth = DensityUtil.dip2px(2.0f);
    private int backgroundCorner = DensityUtil.dip2px(8.0f);
    private int progressColor = Color.WHITE;
    private int progressBgColor = Color.argb(255, 83, 83, 83);
    private int backgroundColor = Color.argb(225, 30, 30, 30);
    private int radius = DensityUtil.dip2px(20);
    private int textColor = Color.WHITE;
    private float textSize;
    /**
     * Reused in onDraw first for the full-view background and then for the circle bounds, so it is
     * overwritten twice per frame.
     */
    private RectF rectF;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint foregroundPaint;
    private Paint textPaint;
    /**
     * -90 degrees is 12 o'clock, so the arc starts at the top and sweeps clockwise.
     */
    private int startAngle = -90;
    private ObjectAnimator objectAnimator;
    private String textStr;
    private Bitmap temp;
    private Rect mSrcRect;
    private boolean hideText;

    public CircularProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor so all paints exist before any setter or onDraw touches them.
     */
    private void init(Context context, AttributeSet attrs) {
        rectF = new RectF();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor); // 背景的颜色
        backgroundPaint.setStyle(Paint.Style.FILL); // 背景为填充样式

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor); // 进度的颜色
        progressPaint.setStyle(Paint.Style.STROKE); // 进度画空心圆
        progressPaint.setStrokeWidth(strokeWidth); // 进度线的宽度

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(progressBgColor);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);

        // textSize is also the vertical offset of the circle in onDraw, so changing it moves the
        // ring as well as the caption.
        textSize = DensityUtil.sp2px(context, 14);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize); // 进度
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops the animator from calling setProgress on a view that is no longer
        // attached, and nulling it lets a later setProgressWithAnimation start fresh.
        if (null != objectAnimator) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
        super.onDetachedFromWindow();
        temp = null;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, backgroundCorner, backgroundCorner, backgroundPaint); // 绘制背景
        // When text is shown, the circle is lifted by textSize to leave room for the caption; with
        // hideText the circle sits exactly centred.
        float textY = (hideText ? 0 : textSize);
        rectF.set(getWidth() / 2.0f - radius, getHeight() / 2.0f - textY - radius,
                getWidth() / 2.0f + radius, getHeight() / 2.0f - textY + radius);
        // 绘制一个圆
        if (progress < 100) {
            canvas.drawOval(rectF, foregroundPaint);
            // Example: progress 25 gives 360 * 25 / 100 = 90 degrees, an arc from 12 to 3 o'clock.
            float sweepAngle = 360 * progress / 100;
            // 圆上画一道弧线 false表示不填充
            // 0度代表当前圆圈的最右边的位置，即3点钟
            canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
        } else {
            try {
                // At 100 the completion icon is decoded, stretched into the circle's bounds and
                // recycled right after drawing, so each frame at full progress decodes it again. A
                // failure is caught and printed, leaving only the background drawn.
                temp = BitmapFactory.decodeResource(getResources(), R.drawable.progress_complete_icon);
                mSrcRect = new Rect(0, 0, temp.getWidth(), temp.getHeight());
                canvas.drawBitmap(temp, mSrcRect, rectF, progressPaint);
                temp.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hideText) return;
        // 未设置文字时显示当前进度百分比
        String text = TextUtils.isEmpty(textStr) ? progress + "%" : textStr;
        //计算text坐标,使其具有居中的效果
        int textlength = (int) textPaint.measureText(text, 0, text.length());
        // Integer division centres the text: a width of 101 and a 30 px text give x = 50 - 15 =
        // 35. The baseline sits radius + textSize below the view centre, under the lifted circle.
        canvas.drawText(text, getWidth() / 2 - textlength / 2, getHeight() / 2 + radius + textSize, textPaint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Keeps the stored value returned by getBackgroundColor in step with the paint used for
        // the card.
        backgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
        requestLayout();// 重新布局，会调用 onMeasure ， onLayout 以及 onDraw （ invalidate 不会调用
        // onMeasure ）
    }

    /**
     * Records the value returned by getColor and recolours the full circle drawn with
     * foregroundPaint.
     */
    public void setColor(int color) {
        progressColor = color;
        foregroundPaint.setColor(color);
        invalidate();
        requestLayout(); // 重新布局，会调用 onMeasure ， onLayout 以及 onDraw （ invalidate 不会调用
    }

    public void setProgress(float progress) {
        // Clamps to 0–100, so -5 becomes 0 and 130 becomes 100, and anything at or above 100 shows
        // the completion icon.
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > 100) {
            this.progress = 100;
        } else
            this.progress = progress;

        // 刷新界面
        invalidate();
    }

    public void setProgressBarWidth(float width) {
        // Stores the width returned by getProgressBarWidth and applies it to the full circle's
        // paint.
        strokeWidth = width;
        foregroundPaint.setStrokeWidth(width);
        requestLayout();// 重新布局，会调用 onMeasure ， onLayout 以及 onDraw （ invalidate 不会调用
        invalidate();
    }


    public void setProgressWithAnimation(float progressWithAnimation) {
        setProgressWithAnimation(progressWithAnimation, 1500);
    }

    public void setProgressWithAnimation(float progressWithAnimation, int duration) {
        // Animates from the current progress; an earlier animator is cancelled first, so only one
        // drives progress and detach cancels it.
        if (null != objectAnimator) {
            objectAnimator.cancel();
        }
        // With a single target value, ObjectAnimator reads the start from getProgress and calls
        // setProgress each frame, so clamping and invalidation apply to animated values too.
        objectAnimator = ObjectAnimator.ofFloat(this, "progress", progressWithAnimation);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getColor() {
        return progressColor;
    }

    public float getProgress() {
        return progress;
    }

    public float getProgressBarWidth() {
        return strokeWidth;
    }

    public void hideProgressText(boolean hideText) {
        // Read on the next redraw, where it also decides whether the circle is lifted.
        this.hideText = hideText;
    }

    public void setText(String text) {
        // A null or empty text makes onDraw fall back to the percentage label; the change shows on
        // the next redraw.
        textStr = text;
    }
}
