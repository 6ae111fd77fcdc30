/*
 * Paints a chart marker bubble: a filled rounded rectangle spanning the drawable's bounds, with a
 * bold value string at its top-left, a unit string just right of it and a time string beneath.
 * Callers configure it through setBackgroundColor, setBubbleRadius, setBubbleText and
 * setDataStatus. Those fields are read on every draw, so the setters must run before the drawable
 * is drawn. When the data status is false, all three strings use the value color with a 0.5f alpha
 * factor instead of the full color.
 */
package com.calverex.sensor.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sensor.charts.util.ColorUtil;
import com.calverex.smart.base.R;

public class ThingMarkViewDrawable extends Drawable {
    /**
     * Used in draw only to resolve the 4dp gap between the value and the unit.
     */
    private Context mContext;
    private final Paint mBackgroundViewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDefTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path mPath = new Path();
    private final RectF mFullViewRectF = new RectF();
    private String mValue;

    private String mUnit;

    private String mTimeStr;

    private int mTextPadding;

    private int mValueTextSize;

    /**
     * 时间 text size
     */
    private int mTimeTextSize;

    private int mValueTextColor;

    private int mDefaultTextColor;


    /**
     * 背景颜色
     */
    private int mBackgroundColor;

    /**
     * 圆角
     */
    private float mRadius;

    /**
     * Defaults to false, so text is drawn faded until setDataStatus(true) is called.
     */
    private boolean isRealData;

    public ThingMarkViewDrawable(final Context context) {
        mContext = context;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bound = getBounds();
        int left = bound.left;
        int top = bound.top;
        int right = bound.right;
        int bottom = bound.bottom;
        mFullViewRectF.set(left,  top, right, bottom);
        // The path is reset on each draw so shapes from earlier bounds do not pile up in it.
        mPath.reset();
        mPath.addRoundRect(mFullViewRectF, mRadius, mRadius, Path.Direction.CCW);
        mBackgroundViewPaint.setColor(mBackgroundColor);
        canvas.drawPath(mPath, mBackgroundViewPaint);

        mValueTextPaint.setTextSize(mValueTextSize);
        mValueTextPaint.setColor(mValueTextColor);
        mValueTextPaint.setStyle(Paint.Style.FILL);
        mValueTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics mFontMetrics = mValueTextPaint.getFontMetrics();

        float valueTextHeight = mFontMetrics.bottom - mFontMetrics.top;
        float valueTextWidth = mValueTextPaint.measureText(mValue);


        mValueTextY:{
            float x = left + mTextPadding;
            // This baseline centers the value inside its top-to-bottom line box, then moves it
            // down by the padding. For example, top -20, bottom 5, ascent -18 and descent 4 give
            // 12.5 + 7 = 19.5, which truncates to 19.
            float y = top + (int) ((mFontMetrics.bottom - mFontMetrics.top) / 2 - (mFontMetrics.ascent + mFontMetrics.descent) / 2) + mTextPadding;

            // The unit starts after the measured value width plus a 4dp gap, so a longer value
            // pushes the unit to the right.
            float unitX = x + valueTextWidth + mContext.getResources().getDimension(R.dimen.thing_dp_4);
            mDefTextPaint.setTextSize(mTimeTextSize);
            // This color is replaced in the isRealData branch below before any text is drawn.
            mDefTextPaint.setColor(mValueTextColor);
            mDefTextPaint.setStyle(Paint.Style.FILL);
            mDefTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

            Paint.FontMetrics textFontMetrics = mDefTextPaint.getFontMetrics();
            float dif =  Math.abs(valueTextHeight - (textFontMetrics.descent - textFontMetrics.ascent));
            // Unit baseline is offset by the height difference between the value font and the
            // smaller font, so the unit text sits lower to align roughly with the bottom of the
            // value. Math.abs keeps the offset positive even if the time size exceeds the value
            // size. Like y, this value adds top and the padding.
            float unitTextY = top + mTextPadding + dif +  + (int) ((textFontMetrics.bottom - textFontMetrics.top) / 2 - (textFontMetrics.ascent + textFontMetrics.descent) / 2) - textFontMetrics.descent;
            // The time line sits one value-line height below top and uses the same centering for
            // the smaller font. Unlike y and unitTextY, it does not add the padding.
            float timeTextY = top + valueTextHeight +  + (int) ((textFontMetrics.bottom - textFontMetrics.top) / 2 - (textFontMetrics.ascent + textFontMetrics.descent) / 2);

            if (isRealData){
                mValueTextPaint.setColor(mValueTextColor);
                mDefTextPaint.setColor(mValueTextColor);
            }else {
                mValueTextPaint.setColor(ColorUtil.getColorWithAlpha(0.5f, mValueTextColor));
                mDefTextPaint.setColor(ColorUtil.getColorWithAlpha(0.5f, mValueTextColor));
            }
            // drawText and measureText need non-null strings, so setBubbleText must have run
            // first.
            canvas.drawText(mValue,x, y, mValueTextPaint);
            canvas.drawText(mUnit,unitX, unitTextY, mDefTextPaint);
            canvas.drawText(mTimeStr,x, timeTextY, mDefTextPaint);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        // Only the background paint takes the alpha and the color filter; the text paints keep
        // their own colors.
        mBackgroundViewPaint.setAlpha(alpha);
    }


    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mBackgroundViewPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave pixels of the bounds undrawn, and the background color itself may
        // carry alpha.
        return PixelFormat.TRANSLUCENT;
    }



    public void setBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    public void setBubbleRadius(float mRadius) {
        // A radius of 0 gives square corners.
        this.mRadius = mRadius;
    }

    /**
     * distance becomes the padding from both the left and top edges. valueTextSize sizes the
     * value, and timeTextSize sizes both the unit and the time.
     */
    public void setBubbleText(String value,String unit,String timeStr,int valueTextSize,int timeTextSize,int valueTextColor,int valueDefTextColor,int distance) {
        this.mValue = value;
        this.mUnit = unit;
        this.mTextPadding = distance;
        this.mValueTextSize = valueTextSize;
        this.mTimeTextSize = timeTextSize;
        this.mValueTextColor = valueTextColor;
        this.mDefaultTextColor = valueDefTextColor;
        this.mTimeStr = timeStr;
    }

    public void setDataStatus(boolean isRealData){
        this.isRealData = isRealData;
    }
}
