/*
 * A ProgressBar that paints a label of the form "text N%" centred over the bar. setProgress
 * rebuilds the label before handing the value to the superclass, so the next onDraw shows the
 * current percentage. The paint is prepared once in initView as black 16sp text, and its colour
 * can be changed with setPaintColor.
 */
package com.calverex.smart.panel.firmware.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calverex.smart.utils.DensityUtil;

public class TextProgressBar extends ProgressBar {

    private Paint mPaint;
    private String text;
    private String downloadingText;
    /**
     * Kept so onDraw can convert the 16sp text size to pixels again.
     */
    private Context mContext;


    public TextProgressBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 16sp converted to pixels for the current display density.
        int px = DensityUtil.sp2px(mContext, 16);
        mPaint.setTextSize(px);
    }

    private void setProgressText(int progress) {
        // The ratio is computed in float and then truncated. For example, progress 37 with max 150
        // gives 24.66, which becomes 24.
        int current = (int) (progress * 1.0f / getMax() * 100);
        downloadingText = text + " " + String.valueOf(current) + "%";
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        mPaint.getTextBounds(downloadingText, 0,
                downloadingText.length(), bounds);
        // Width is taken from the measured bounds, so x centres the label horizontally.
        int textWidth = bounds.width();
        int x = getWidth() / 2 - textWidth / 2;
        // drawText takes y as the baseline, so half the text size is added to the vertical
        // midpoint to sit the glyphs roughly centred.
        int y = getHeight() / 2 +  DensityUtil.sp2px(mContext, 16) / 2;
        canvas.drawText(downloadingText, x, y, mPaint);
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is built first so the redraw caused by super.setProgress sees the new text.
        setProgressText(progress);
        super.setProgress(progress);
    }

    /**
     * Takes effect only at the next setProgress, since setProgressText is the only place the label
     * is built.
     */
    public void setText(String text) {
        this.text = text;
    }

}
