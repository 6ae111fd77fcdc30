/*
 * A bitmap icon with an optional text label centred on it. It is drawn either in a fixed corner of
 * a box given by its long and short sides, or centred on a touch point. Both draw methods write
 * the same rect field, and isInActionCheck hit-tests against that rect. A touch therefore counts
 * only against wherever the icon was last drawn. setSrcIcon must be called before any draw.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;

public class ActionIcon {
    //leftTop
    public static final int TYPE_LEFTTOP = 0;
    //rightTop
    public static final int TYPE_RIGHT_TOP = 1;
    //rightBottom
    public static final int TYPE_RIGHTBOTTOM = 2;

    /**
     * point location center
     */
    private float[] pointLocation = new float[2];
    /**
     * Only the point-centred draw checks this flag; the corner draw always paints.
     */
    private boolean visible = true;

    private Bitmap srcIcon;
    private Context context;
    private RectF rect;
    private Matrix rotateMatrix;
    private Paint mTextPaint;

    private String text;

    public ActionIcon(Context context) {
        this.context = context;
        rect = new RectF();
        rotateMatrix = new Matrix();

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The label is 12sp, turned into pixels with React Native's PixelUtil, bold, black and
        // centred horizontally on the x passed to drawText.
        mTextPaint.setTextSize(PixelUtil.toPixelFromSP(12));
    }

    /**
     * originLongSide acts as the box width and originShortSide as its height. For example, long
     * side 300, short side 200 and a 40x40 icon with TYPE_RIGHTBOTTOM give rect (260, 160)-(300,
     * 200). Any other type value leaves rect as the previous draw set it.
     */
    public void draw(Canvas canvas, int type, int originLongSide, int originShortSide) {
        if (type == TYPE_LEFTTOP) {
            rect.left = 0;
            rect.right = srcIcon.getWidth();
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (type == TYPE_RIGHT_TOP) {
            rect.left = originLongSide - srcIcon.getWidth();
            rect.right = originLongSide;
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (type == TYPE_RIGHTBOTTOM){
            rect.left = originLongSide - srcIcon.getWidth();
            rect.right = originLongSide;
            rect.top = originShortSide - srcIcon.getHeight();
            rect.bottom = originShortSide;
        }
        // The destination rect matches the bitmap's size, so corner icons are drawn unscaled.
        canvas.drawBitmap(srcIcon, null, rect, null);
    }

    public void draw(Canvas canvas, float downX, float downY) {
        if (!visible) {
            return;
        }
        pointLocation[0] = downX;
        pointLocation[1] = downY;
        // Integer halving: a 41-pixel-wide icon gives left downX - 20 and right downX + 20, so the
        // bitmap is squeezed into 40 pixels.
        rect.left = downX - srcIcon.getWidth() / 2;
        rect.right = downX + srcIcon.getWidth() / 2;
        rect.top = downY - srcIcon.getHeight() / 2;
        rect.bottom = downY + srcIcon.getHeight() / 2;

        canvas.drawBitmap(srcIcon, null, rect, null);
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Centres the text box vertically on the icon: top is negative and bottom positive, so
            // top -14 and bottom 4 give a baseline at centerY + 7 - 2 = centerY + 5.
            float baseLineY = rect.centerY() - top / 2 - bottom / 2;
            canvas.drawText(text, rect.centerX(), baseLineY, mTextPaint);
        }
    }

    public Bitmap getSrcIcon() {
        return srcIcon;
    }

    /**
     * Whether the first pointer of the event lies inside the icon's bounds.
     */
    public boolean isInActionCheck(MotionEvent event) {
        // Before any draw the rect is all zeros, so only a touch at exactly (0, 0) would match.
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        if (event.getX(0) >= left && event.getX(0) <= right
                && event.getY(0) >= top && event.getY(0) <= bottom)
            return true;
        else
            return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setMatrix(Matrix matrix) {
        this.rotateMatrix.set(matrix);
    }

    /**
     * Decodes a new bitmap from resources on every call, replacing the previous reference.
     */
    public void setSrcIcon(int resId) {
        this.srcIcon = BitmapFactory.decodeResource(this.context.getResources(), resId);
    }

    public void setSrcIcon(Bitmap srcIcon) {
        this.srcIcon = srcIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
