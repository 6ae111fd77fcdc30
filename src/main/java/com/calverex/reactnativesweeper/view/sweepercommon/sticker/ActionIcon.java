/*
 * Draws a bitmap icon, either pinned to a corner of a width-by-height area or centred on a point
 * with an optional bold label. It keeps the rectangle of the latest draw so isInActionCheck can
 * test touches against it. A bitmap must be set through a setSrcIcon overload before either draw
 * is called, since both read its size. The visible flag only gates the centred draw; corner
 * drawing ignores it.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.sticker;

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

    public static final int TYPE_LEFTTOP = 0;

    public static final int TYPE_RIGHT_TOP = 1;

    public static final int TYPE_RIGHTBOTTOM = 2;

    private RectF rect;

    /**
     * 旋转矩阵
     */
    private Matrix rotateMatrix;

    /**
     * 图标中心点坐标
     */
    private float[] pointLocation = new float[2];

    private boolean visible = true;

    /**
     * Both draw methods read its width and height, so it must be set before the first draw.
     */
    private Bitmap srcIcon;

    private Context context;

    private String text;

    private Paint mTextPaint;

    public ActionIcon(Context context) {
        this.context = context;
        this.rect = new RectF();
        this.rotateMatrix = new Matrix();

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(PixelUtil.toPixelFromSP(12));
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     *  特定按钮点绘制
     *  4个角的点
     */
    public void draw(Canvas canvas, int type, int width, int height) {
        // With width 300, height 200 and a 40x40 icon, TYPE_RIGHTBOTTOM yields rect 260,160 to
        // 300,200. An unknown type leaves rect as the previous draw set it, and the bitmap is
        // drawn there.
        switch (type) {
            case TYPE_LEFTTOP:
                rect.left = 0;
                rect.right = srcIcon.getWidth();
                rect.top = 0;
                rect.bottom = srcIcon.getHeight();
                break;
            case TYPE_RIGHT_TOP:
                rect.left = width - srcIcon.getWidth();
                rect.right = width;
                rect.top = 0;
                rect.bottom = srcIcon.getHeight();
                break;
            case TYPE_RIGHTBOTTOM:
                rect.left = width - srcIcon.getWidth();
                rect.right = width;
                rect.top = height -  srcIcon.getHeight();
                rect.bottom = height;
                break;
        }
        canvas.drawBitmap(srcIcon, null, rect, null);
    }

    /**
     *  将多边形按钮点绘制
     */
    public void draw(Canvas canvas, float x, float y) {
        if (!visible) {
            return;
        }

        pointLocation[0] = x;
        pointLocation[1] = y;

        // The halves use integer division, so a 41-pixel-wide icon gets a 40-pixel rect around x
        // and is scaled to fit it.
        rect.left = x - srcIcon.getWidth() / 2;
        rect.right = x + srcIcon.getWidth() / 2;
        rect.top = y - srcIcon.getHeight() / 2;
        rect.bottom = y + srcIcon.getHeight() / 2;

        canvas.drawBitmap(srcIcon, null, rect, null);

        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // FontMetrics.top is negative and bottom positive, so subtracting their mean centres
            // the glyph box on the icon: top -14 and bottom 4 give baseY = centerY + 5.
            float baseY = rect.centerY() - top/2 - bottom/2;
            canvas.drawText(text, rect.centerX(), baseY, mTextPaint);
        }
    }

    public Bitmap getSrcIcon() {
        return srcIcon;
    }

    public void setSrcIcon(Bitmap srcIcon) {
        this.srcIcon = srcIcon;
    }

    public void setSrcIcon(int resId) {
        this.srcIcon = BitmapFactory.decodeResource(context.getResources(), resId);
    }


    /**
     * Copies the parent's values, so later changes to the parent matrix are not seen here.
     */
    public void setMatrix(Matrix parentMatrix){
        rotateMatrix.set(parentMatrix);
    }

    /**
     * 触点是否在按钮图标区域范围内
     */
    public boolean isInActionCheck(MotionEvent event) {
        // Tests only the first pointer against the rect from the latest draw call, edges
        // inclusive. Before any draw the rect is all zeros.
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        if(event.getX(0) >=left && event. getX(0) <=right  && event.getY(0) >=top && event.getY(0) <=bottom ){
            return true;
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
