/*
 * Turns the raw touch stream of a view into swipe, tap and double-tap callbacks, which subclasses
 * receive by overriding the empty hook methods. A touch that travels more than 30 pixels is
 * classified once as a swipe in its dominant direction and ends with touchUp. Otherwise its
 * release counts as a tap, and taps are paired into double clicks through a delayed single-click
 * runnable on the main thread.
 */
package com.dorbevo.sdk.base.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class GestureListener implements View.OnTouchListener {

    private static final float RECOGENIZE_MIN_DISTANCE = 30;
    private static final long DOUBLE_CLICK_TIME_DURATION = 200;
    private boolean mIsMoveAction;
    private boolean mNeedCallback;
    private PointF mStartPt;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private long mLastClickTime;

    /**
     * Fires only when no second tap came in time; clearing the time makes the next tap start a new
     * pair.
     */
    private Runnable sendSingleClickRunnable = new Runnable() {
        @Override
        public void run() {
            mLastClickTime = 0;
            singleClick();
        }
    };

    public GestureListener(Context context) {
        super();
    }

    public double distance(PointF start, PointF end) {
        double dx = Math.pow(start.x - end.x, 2);
        double dy = Math.pow(start.y - end.y, 2);
        return Math.sqrt(dx + dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action keeps this view receiving the whole gesture, and the
        // hooks' return values are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMoveAction = false;
                mNeedCallback = true;
                mStartPt = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Classification happens at most once per touch; after it mNeedCallback is false
                // and further moves are ignored.
                if (mNeedCallback) {
                    PointF end = new PointF(event.getX(), event.getY());
                    if (distance(mStartPt, end) > RECOGENIZE_MIN_DISTANCE) {
                        mNeedCallback = false;
                        // Example: from (100,100) to (60,110) the distance is about 41.2, above
                        // 30, and |dx| 40 beats |dy| 10, so moveLeft runs; equal offsets fall to
                        // the vertical branch.
                        if (Math.abs(mStartPt.x - end.x) > Math.abs(mStartPt.y - end.y)) {//move horizontal
                            if (mStartPt.x >= end.x) {
                                mIsMoveAction = true;
                                moveLeft();
                            }
                            if (mStartPt.x < end.x) {
                                mIsMoveAction = true;
                                moveRight();
                            }
                        } else {//move vertical
                            if (mStartPt.y > end.y) {
                                mIsMoveAction = true;
                                moveUp();
                            }
                            if (mStartPt.y < end.y) {
                                mIsMoveAction = true;
                                moveDown();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsMoveAction) {
                    touchUp();
                } else {
                    // Example: taps at 0 and 150 ms give doubleClick and cancel the pending single
                    // click; the runnable waits 210 ms, just past the 200 ms window, so a tap
                    // inside the window finds it still pending.
                    if ((System.currentTimeMillis() - mLastClickTime) < DOUBLE_CLICK_TIME_DURATION) {
                        //double click
                        doubleClick();
                        mLastClickTime = 0;
                        mHandler.removeCallbacks(sendSingleClickRunnable);
                    } else {
                        mHandler.postDelayed(sendSingleClickRunnable, DOUBLE_CLICK_TIME_DURATION + 10);
                        mLastClickTime = System.currentTimeMillis();
                    }
                }
                break;
            // A cancelled tap produces no click.
            case MotionEvent.ACTION_CANCEL:
                if (mIsMoveAction) {
                    touchUp();
                }
                break;
            default:
        }
        return true;
    }

    public void singleClick() {

    }

    public void doubleClick() {

    }

    public boolean touchUp() {
        return false;
    }

    public boolean moveLeft() {
        return false;
    }

    public boolean moveRight() {
        return false;
    }

    public boolean moveUp() {
        return false;
    }

    public boolean moveDown() {
        return false;
    }
}
