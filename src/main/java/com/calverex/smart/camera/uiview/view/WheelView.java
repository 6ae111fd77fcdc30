/*
 * Draws a joystick-style pad: a large translucent circle, a smaller circle that follows the
 * finger, and four white dots marking the axes around the center. onMeasure fixes the view to a
 * square and derives the center and both radii, so drawing and touch handling depend on a measure
 * pass having run first. onTouchEvent moves the inner circle to the touch point, keeps it inside
 * the outer circle, reports its position to the listener and redraws. On release the inner circle
 * snaps back to the center, and the center is reported.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * Rotary knob view
 */
public class WheelView extends View implements View.OnTouchListener {
    /**
     * Converted from 2dp to pixels once, when the view is constructed.
     */
    private int pointRadius = DensityUtil.dip2px(2);//point radius
    private int mainColor   = Color.argb(70,49, 49, 51);//main color
    private int innerColor  = Color.argb(10, 0, 0, 0);//inner color
    private int pointColor  = Color.rgb(255, 255, 255);//point color
    /**
     * Spacing between the inner circle and the points
     */
    private static final int POINT_SPACE = 16;
    private Paint mainPaint,innerPaint,pointPaint;

    /**
     * Center of the movable inner circle in view pixels; onMeasure resets it to the view center
     * and each touch event moves it.
     */
    private int xPosition,yPosition;
    /**
     * Set in onMeasure; mainRadius also limits how far the inner circle can travel from the
     * center.
     */
    private int mainRadius,innerRadius;
    private int centerX,centerY;

    /**
     * May stay null; every call site checks it first.
     */
    private  OnWheelMoveListener onWheelMoveListener;

    public WheelView(Context context) {
        this(context,null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * initialization paint
     */
    private void initView() {
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(mainColor);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later draws paint over earlier ones, so the inner circle and the dots appear on top of
        // the body.
        drawMainCircle(canvas);
        drawInnerCircle(canvas);
        drawPoint(canvas);
    }


    /**
     * Draw body
     * @param canvas
     */
    private void drawMainCircle( Canvas canvas){
        canvas.drawCircle(centerX,centerY,mainRadius,mainPaint);
    }

    /**
     * Draw inner
     * @param canvas
     */
    private void drawInnerCircle( Canvas canvas){
        canvas.drawCircle(xPosition,yPosition,innerRadius,innerPaint);
    }


    /**
     * Draw small circle
     * @param canvas
     */
    private void drawPoint( Canvas canvas){
        // Each dot sits innerRadius plus 16dp from the center along one axis, just outside the
        // resting inner circle; with innerRadius 80 and a density of 2, that is 112 px.
        canvas.drawCircle(centerX+innerRadius+ DensityUtil.dip2px(POINT_SPACE),centerY,pointRadius,pointPaint);
        canvas.drawCircle(centerX-innerRadius-DensityUtil.dip2px(POINT_SPACE),centerY,pointRadius,pointPaint);
        canvas.drawCircle(centerX,centerY-innerRadius-DensityUtil.dip2px(POINT_SPACE),pointRadius,pointPaint);
        canvas.drawCircle(centerX,centerY+innerRadius+DensityUtil.dip2px(POINT_SPACE),pointRadius,pointPaint);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 100;
        int height = 100;
        // With an UNSPECIFIED mode the 100 px default is kept for that side.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        }
        // The smaller side wins, so the view is always square.
        width = width > height ? height : width;
        // Example: 500 by 600 gives width 500, mainRadius (500-100)/2 = 200 and innerRadius
        // 200/5*2 = 80; the integer division by 5 happens before the multiply.
        mainRadius = (width - 100) / 2;
        innerRadius = mainRadius / 5 * 2;
        setMeasuredDimension(width, width);
        // Remeasuring also returns the inner circle to the center.
        centerX = centerY = width / 2;
        xPosition = centerX;
        yPosition = centerY;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        xPosition = (int) event.getX();
        yPosition = (int) event.getY();
        // Touches outside the outer circle are projected onto its rim along the same direction;
        // with center 250, radius 200 and a touch at (550,250), the distance is 300, sin 0, cos 1,
        // giving (450,250).
        if (Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY)) > mainRadius) {
            double sinInt =(yPosition-centerY)/
                    Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY)) ;
            double cosInt = (xPosition-centerX)/
                    Math.sqrt((xPosition - centerX) * (xPosition - centerX) + (yPosition - centerY) * (yPosition - centerY));
            yPosition = (int) (mainRadius*sinInt) + centerY;
            xPosition = (int) (mainRadius*cosInt) + centerX;
        }
        // The listener receives absolute view coordinates, not offsets; subtract the view center
        // to get a direction.
        if(onWheelMoveListener != null){
            onWheelMoveListener.onValueChanged(xPosition,yPosition);
        }
        invalidate();

        // On release the listener is called twice, first with the release point and then with the
        // center.
        if(event.getAction() == MotionEvent.ACTION_UP){
            xPosition = centerX;
            yPosition = centerY;
            if(onWheelMoveListener != null){
                onWheelMoveListener.onValueChanged(xPosition,yPosition);
            }
            invalidate();
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public interface OnWheelMoveListener{
        void onValueChanged(int x, int y);
    }

    public void setOnWheelMoveListener(OnWheelMoveListener onWheelMoveListener) {
        this.onWheelMoveListener = onWheelMoveListener;
    }
}
