/*
 * A transparent overlay that follows the finger across the grid and records the gesture. It
 * hit-tests touches against the Points from ContentView and appends each newly entered node's
 * number to a buffer. Confirmed segments go to lineList and are painted into an offscreen bitmap,
 * which onDraw copies to the screen. On ACTION_UP the buffer and segment count go to the callback.
 * setError repaints the pattern in the error colour and blocks input. One second later a Handler
 * message clears the screen and re-enables input.
 */
package com.calverex.smart.rnplugin.trctgesturelockviewmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.rnplugin.trctgesturelockviewmanager.R;
import com.calverex.smart.rnplugin.trctgesturelockviewmanager.model.Point;
import com.calverex.smart.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class Drawl extends View {

    private static final String TAG = Drawl.class.getSimpleName();
    private static final int CLEAR_SCREEN = 1001;
    private static final int MESSAGE_DELAYED = 1000;
    /**
     * Declared but not read by the shown code.
     */
    public static final int LINE_ALMOST_POINT = 2;

    private StringBuilder passWordSb;//手势密码
    private Paint paint;
    private Canvas canvas;

    private Bitmap bitmap;

    /**
     * Segments already confirmed between two nodes; each move redraws them before drawing the live
     * line.
     */
    private List<Pair<Point, Point>> lineList;
    private List<Point> mPoints;

    private Point currentPoint;
    private static final int STROKE_WIDTH = 8;
    private static final int EXTRA_DIVIDE = 6;
    /**
     * True while a finger is down; clearScreen only leaves error mode when no finger is down.
     */
    private boolean mIsTouched;
    /**
     * Set by setError; while true, down and move events draw nothing.
     */
    private boolean mErrorMode;

    private GestureCallBack callBack;

    public void setGestureCallBack(GestureCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 手指移动位置坐标
     * X
     */
    private int mov_x;

    /**
     * 手指移动位置坐标
     * Y
     */
    private int mov_y;

    /**
     * Message消息,重置手势界面，发送此消息延迟重置手势界面
     */
    private Handler mHandler = new Handler() {

        // The Handler is built with no looper argument, so it runs on the looper of the thread
        // that created this view.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLEAR_SCREEN) {// 清除痕迹
                clearScreen();
                mIsTimeDelayed = false;
            }

        }

    };

    /**
     * True from setError until the delayed clear runs; during that time up and cancel do nothing.
     */
    private boolean mIsTimeDelayed;

    public void clearScreen() {//清除屏幕
        lineList.clear();
        clearScreenAndDrawList();
        for (Point point : mPoints) {

            point.setHighLighted(false);
        }
        if (!mIsTouched) {
            mErrorMode = false;
        }
        this.invalidate();

    }

    @Override
    public void onDetachedFromWindow() {
        // The bitmap is recycled and dropped here, so reattaching this view creates a new one on
        // the next draw.
        if (null != bitmap && !bitmap.isRecycled())
            bitmap.recycle();
        bitmap = null;
        if (null != mHandler) {
            // Drops a pending clear so the handler does not act on a detached view.
            mHandler.removeMessages(CLEAR_SCREEN);
        }
        super.onDetachedFromWindow();
    }

    public Drawl(Context context) {
        super(context);

        DensityUtil.getScreenDispalyWidth(context);

        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);//设置画笔宽度
        paint.setColor(getResources().getColor(R.color.rct_gesture_password_normal_line));
        paint.setAntiAlias(true);//设置抗锯齿
        lineList = new ArrayList<Pair<Point, Point>>();
        passWordSb = new StringBuilder();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null == bitmap) {//背景
            // The bitmap is square at the measured width, matching the square parent.
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredWidth(),
                    Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas();
            this.canvas.setBitmap(bitmap);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);

    }

    /**
     * 滑动触摸的
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouched = true;
                // A down event during the one-second error delay leaves error mode on, so the
                // touch is ignored.
                if (!mIsTimeDelayed) {
                    mErrorMode = false;
                }
                if (!mErrorMode) {//不是错误模式

                    mov_x = (int) event.getX();
                    mov_y = (int) event.getY();
                    Point point = getPointAt(mov_x, mov_y);//获取当前点
                    currentPoint = point;//记录当前点
                    if (null != currentPoint) {
                        currentPoint.setHighLighted(true);
                        passWordSb.append(currentPoint.getNum());
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mErrorMode) {

                    // Each move starts from a wiped bitmap with only confirmed segments, which
                    // erases the previous rubber-band line.
                    clearScreenAndDrawList();
                    int pos_x = (int) event.getX();
                    int pos_y = (int) event.getY();
                    Point point = getPointAt(pos_x, pos_y);
                    // The finger is still outside every node and no node has been entered yet.
                    if (null == currentPoint && null == point) {
                        return true;
                    }

                    if (null == currentPoint) {//手指第一次落下时
                        currentPoint = point;
                        currentPoint.setHighLighted(true);
                        passWordSb.append(currentPoint.getNum());
                    }
                    // Only a node not yet lit can be entered, so a node adds its digit once per
                    // gesture. For example, a trail 0→4→8 yields "048" with two segments.
                    if (null != point && !currentPoint.equals(point) && !point.isHighLighted()) {

                        canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), point.getCenterX(), point.getCenterY(), paint);
                        point.setHighLighted(true);
                        Pair<Point, Point> pair = new Pair<Point, Point>(currentPoint, point);
                        lineList.add(pair);
                        currentPoint = point;
                        passWordSb.append(currentPoint.getNum());
                    } else {
                        //绘制
                        canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(),
                                event.getX(), event.getY(), paint);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsTouched = false;
                // A cancelled gesture discards its digits without reporting them.
                passWordSb = new StringBuilder();
                if (!mIsTimeDelayed) {
                    clearScreen();
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsTouched = false;
                if (!mIsTimeDelayed) {
                    // An up event that ends an error-mode touch only leaves error mode and reports
                    // nothing.
                    if (mErrorMode) {
                        mErrorMode = false;
                    } else {
                        callBack.setPassWordAndLineListSize(passWordSb.toString(), lineList.size());
                        passWordSb = new StringBuilder();
                    }
                }
                break;
        }
        return true;
    }

    private void clearScreenAndDrawList() {
        // The CLEAR mode sets every pixel to transparent, whatever colour is passed.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<Point, Point> pair : lineList) {

            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

    //是点击的哪一个
    private Point getPointAt(int pos_x, int pos_y) {
        for (Point point : mPoints) {

            // Boxes are half-open, and the gaps between inset boxes (84..116 when cellSize is 100)
            // return null.
            if (pos_x >= point.getLeftX() && pos_x < point.getRightX()
                    && pos_y >= point.getTopY() && pos_y < point.getBottomY()) {

                return point;
            }
        }
        return null;
    }

    public void setError() {
        mErrorMode = true;
        clearScreenAndDrawList();
        // Marks the last node too, so a single-node gesture with no segments still shows an error.
        if (currentPoint != null)
            currentPoint.setHighLightedError();

        ErrorScreenAndDrawList();
        mIsTimeDelayed = true;
        invalidate();
        // The screen stays red for MESSAGE_DELAYED milliseconds before handleMessage clears it.
        mHandler.sendEmptyMessageDelayed(CLEAR_SCREEN, MESSAGE_DELAYED);
    }

    /**
     * 错误画线 绘制
     */

    private void ErrorScreenAndDrawList() {
        paint.setColor(getResources().getColor(R.color.rct_gesture_password_error_line));
        for (Pair<Point, Point> pair : lineList) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
            pair.first.setHighLightedError();
            pair.second.setHighLightedError();
        }
        // Clearing here means the later clearScreen has no red segments left to redraw. The paint
        // colour is then reset to normal for the next gesture.
        lineList.clear();

        paint.setColor(getResources().getColor(R.color.rct_gesture_password_normal_line));
    }

    public void setPoints(List<Point> mPoints) {
        this.mPoints = mPoints;
    }


    public interface GestureCallBack {
        /**
         * Receives the digit string and the number of confirmed segments when a finger lifts.
         */
        void setPassWordAndLineListSize(String pwd, int verifySize);//绘制完成时回调
    }
}
