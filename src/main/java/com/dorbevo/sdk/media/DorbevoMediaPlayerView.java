/*
 * Hosts a full-size SurfaceView with a centred loading indicator on top and turns raw touches into
 * gesture and zoom callbacks. A touch starts in drag mode; a second finger switches it to zoom
 * mode, where the spacing between fingers sets a scale clamped to 1–4 that is reported with the
 * pinch midpoint. In drag mode at scale 1, a move of 30 px or more from the touch-down point fires
 * one directional callback; above scale 1, moves are reported as pan deltas instead. Taps are told
 * apart on release: a second tap within 200 ms is a double tap, otherwise a single tap is posted
 * after 210 ms. Surface lifecycle events are tracked and forwarded to an optional outside
 * callback.
 */
package com.dorbevo.sdk.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbevo.sdk.log.NLog;
import com.dorbevo.sdk.media.listener.PlayerGestureListener;
import com.dorbevo.sdk.media.listener.PlayerZoomListener;
import com.dorbevo.sdk.widget.DorbevoLoading;

public class DorbevoMediaPlayerView extends RelativeLayout implements View.OnTouchListener {
    private static final String TAG = "DorbevoMediaPlayerView";
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 6;
    /**
     * Double-tap window in ms; the pending single tap is posted 10 ms past it so it runs only
     * after the window has closed.
     */
    private static final long DOUBLE_CLICK_TIME_DURATION = 200;
    private static final float DRAG_MIN_DISTANCE = 10;
    /**
     * Minimum distance from the touch-down point for a swipe to count and for a release while
     * zoomed to stop counting as a tap.
     */
    private static final float RECOGENIZE_MIN_DISTANCE = 30;
    /**
     * Bounds for the scale calcScale produces.
     */
    private static final float SCALE_MIN = 1;
    private static final float SCALE_MAX = 4;
    // 放大比例
    private float scale = 1;
    // 触摸距离
    private float touchDownDist = 1;
    // 放大宽度
    private float startWidth = 0;
    // 宽高比率
    private float ratio = 0;
    // 触摸模式
    private int mode = MODE_DRAG;
    // 触摸点数量
    private int pressPointCnt;

// 功能回调 begin

    private PlayerGestureListener gestureListener;

    public void setGestureListener(PlayerGestureListener listener) {
        this.gestureListener = listener;
    }

    public void onTouchUp(float x1, float y1) {
        if (null != gestureListener) {
            this.gestureListener.onTouchUp(null);
        }
    }

    /**
     * Reaches the listener only if nothing earlier in this touch, such as a swipe, has already
     * consumed the callback flag.
     */
    public void onSingleClick() {
        if (mNeedCallback) {
            mNeedCallback = false;
            if (null != gestureListener) {
                this.gestureListener.onSingleClick(null);
            }
        }
    }

    /**
     * Zoom is reset to 1 even when the callback flag is already consumed; only the listener call
     * depends on it.
     */
    public void onDoubleClick() {
        if (scale > 1) {
            scale = 1;
            if (this.zoomListener != null) {
                this.zoomListener.onRestToDefault();
            }
        }
        if (mNeedCallback) {
            mNeedCallback = false;
            if (null != gestureListener) {
                this.gestureListener.onDoubleClick(null);
            }
        }
    }

    /**
     * Directional callbacks fire only at scale 1 and at most once per touch, because the first one
     * clears mNeedCallback.
     */
    public void onMoveRight(float x1, float y1) {
        if (mNeedCallback && scale == 1) {
            mNeedCallback = false;
            if (null != gestureListener) {
                this.gestureListener.onMoveRight(null);
            }
        }
    }

    public void onMoveLeft(float x1, float y1) {
        if (mNeedCallback && scale == 1) {
            mNeedCallback = false;
            if (null != gestureListener) {
                this.gestureListener.onMoveLeft(null);
            }
        }
    }

    public void onMoveUp(float x1, float y1) {
        if (mNeedCallback && scale == 1) {
            mNeedCallback = false;
            if (null != gestureListener) {
                this.gestureListener.onMoveUp(null);
            }
        }
    }

    /**
     * Reported to the listener as onMoveDown.
     */
    public void onMoveBottom(float x1, float y1) {
        if (mNeedCallback && scale == 1) {
            mNeedCallback = false;
            if (null != gestureListener) {
                this.gestureListener.onMoveDown(null);
            }
        }
    }

    // 是否需要触发回调
    private boolean mNeedCallback;

    public void onDown() {
        mNeedCallback = true;
    }

    // 缩放回调

    private PlayerZoomListener zoomListener;

    public void setZoomListener(PlayerZoomListener listener) {
        zoomListener = listener;
    }

    /**
     * Sets the scale back to 1 and tells the zoom listener, the same reset a double tap does when
     * zoomed in.
     */
    public void resetToDefault() {
        scale = 1;
        if (zoomListener != null) {
            zoomListener.onRestToDefault();
        }
    }

// 功能回调 end

// 触屏方法 begin

    private long mLastClickTime;
    private PointF midPt = new PointF();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Clearing the last click time means the next tap begins a new pair instead of completing a
     * double tap.
     */
    private Runnable sendSingleClickRunnable = new Runnable() {
        @Override
        public void run() {
            mLastClickTime = 0;
            onSingleClick();
        }
    };
    private PointF startPt = new PointF();
    private PointF lastPt = new PointF();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking keeps the action type when a second finger's index is packed into the action
        // value.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (null != gestureListener && scale == 1) {
                    this.gestureListener.onTouchDown(null);
                }
                mNeedCallback = true;

                // The current zoomed width is recorded so a new pinch continues from the present
                // scale instead of starting again from 1.
                startWidth = getWidth() * scale;
                startPt.set(event.getX(), event.getY());
                // (0,0) marks "no previous pan point", so the first move of a pan reports no
                // delta.
                lastPt.set(0, 0);
                //初始化拖动模式
                mode = MODE_DRAG;
                onDown();

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The finger spacing at the moment the second finger lands is the divisor for
                // every later scale step.
                touchDownDist = spacing(event);
                pressPointCnt = event.getPointerCount();
                if (pressPointCnt > 1) {
                    midPoint(midPt, event);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Below two fingers calcScale stops updating, but the touch stays in zoom mode
                // until the next touch-down.
                --pressPointCnt;
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                NLog.d(TAG, "-->> DorbevoMediaPlayerView onTouch mode=" + mode + " x=" + event.getX() + " y=" + event.getY());
                if (mode == MODE_DRAG) {
                    postDragAction(event);

                    if (scale > 1) {
                        float curX = event.getX();
                        float curY = event.getY();

                        // True whenever lastPt is not (0,0), that is after the first move of the
                        // pan has been recorded.
                        if (lastPt.x != lastPt.y || lastPt.x != 0) {
                            int dx = (int) (curX - lastPt.x);
                            int dy = (int) (curY - lastPt.y);

                            if (zoomListener != null) {
                                zoomListener.onTransform(dx, dy);
                            }
                        }

                        lastPt.set(curX, curY);
                    }
                } else if (mode == MODE_ZOOM) {
                    calcScale(event);

                    if (zoomListener != null) {
                        zoomListener.onScale(scale, (int) midPt.x, (int) midPt.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event.getX(), event.getY());
                // A pinch, or a pan while zoomed in, does not count as a tap.
                if (mode == MODE_ZOOM || (scale > 1
                        && distance(startPt, new PointF(event.getX(), event.getY())) >= RECOGENIZE_MIN_DISTANCE)) {
                    // A pinch, or a pan while zoomed, consumes the callback flag and breaks any
                    // pending double-tap pair.
                    mNeedCallback = false;
                    mLastClickTime = 0;
                    break;
                }
                // After a tap at t=1000 the single tap is set for 1210; a second release at 1150
                // gives 150 < 200, so a double tap fires and the pending single tap is cancelled.
                // With mLastClickTime at 0 the difference is always large, so the single-tap path
                // is taken.
                if (System.currentTimeMillis() - mLastClickTime < DOUBLE_CLICK_TIME_DURATION) {
                    onDoubleClick();
                    mLastClickTime = 0;
                    mHandler.removeCallbacks(sendSingleClickRunnable);
                } else {
                    mHandler.removeCallbacks(sendSingleClickRunnable);
                    // After a swipe at scale 1 the single tap is still posted, but the consumed
                    // flag keeps it from reaching the listener.
                    mHandler.postDelayed(sendSingleClickRunnable, DOUBLE_CLICK_TIME_DURATION + 10);
                    mLastClickTime = System.currentTimeMillis();
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /**
     * Returns 1 when reading the second pointer throws or the fingers coincide, so calcScale never
     * divides by zero.
     */
    private float spacing(MotionEvent event) {
        float gap = 1;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            gap = (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {

        }
        if (gap == 0) {
            return 1;
        }
        return gap;
    }

    /**
     * Reads pointers 0 and 1, and is called only when more than one pointer is down.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public double distance(PointF start, PointF end) {
        return Math.sqrt(Math.pow(start.x - end.x, 2)
                + Math.pow(start.y - end.y, 2));
    }

    /**
     * From (100,100) to (150,110) the distance is about 51, which is at least 30; |dx|=50 is more
     * than |dy|=10 and x grew, so onMoveRight fires.
     */
    private void postDragAction(MotionEvent event) {
        PointF curPt = new PointF(event.getX(), event.getY());
        double dis = distance(startPt, curPt);
        if (dis < RECOGENIZE_MIN_DISTANCE) {
            return;
        }

        // When horizontal and vertical travel are equal, the vertical branch is taken.
        if (Math.abs(startPt.x - curPt.x) > Math.abs(startPt.y - curPt.y)) {
            if (startPt.x >= curPt.x) {
                this.onMoveLeft(event.getX(), event.getY());
            }
            if (startPt.x < curPt.x) {
                this.onMoveRight(event.getX(), event.getY());
            }
        } else {
            if (startPt.y > curPt.y) {
                this.onMoveUp(event.getX(), event.getY());
            }
            if (startPt.y < curPt.y) {
                this.onMoveBottom(event.getX(), event.getY());
            }
        }
    }

    // 触屏方法 end

    private SurfaceView _surfaceView;

    private SurfaceHolder _surfaceHolder;

    private SurfaceHolder.Callback outCallback;

    public void setSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        this.outCallback = callback;
    }

    /**
     * Keeps the latest holder for getSurfaceHolder and forwards each event to the outside callback
     * when one is set.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            _surfaceHolder = holder;
            NLog.e(TAG, "surface -> surfaceChanged");
            if (null != outCallback) {
                outCallback.surfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            _surfaceHolder = holder;
            NLog.e(TAG, "surface -> surfaceCreated");
            if (null != outCallback) {
                outCallback.surfaceCreated(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so callers get null once the surface is gone.
            _surfaceHolder = null;
            NLog.e(TAG, "surface -> surfaceDestroyed");
            if (null != outCallback) {
                outCallback.surfaceDestroyed(holder);
            }
        }
    };

    /**
     * Once removed, holder changes stop being tracked and stop being forwarded.
     */
    public void removeSurfaceHolderCallback() {
        _surfaceView.getHolder().removeCallback(callback);
    }

    public SurfaceHolder getSurfaceHolder() {
        return _surfaceHolder;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The surface view is child-sized to this layout but has its visibility mirrored here
        // explicitly.
        _surfaceView.setVisibility(visibility);
    }

    private DorbevoLoading vLoading;

    /**
     * Hiding first makes repeated calls show the indicator from a fresh state.
     */
    public void showLoading() {
        hideLoading();
        vLoading.showLoading();
    }

    public void hideLoading() {
        vLoading.hideLoading();
    }

    /**
     * With a width of 1080 at scale 2, startWidth is 2160; fingers going from 200 px to 300 px
     * apart give a ratio of 1.5, so 2160 × 1.5 / 1080 = 3, which lies inside [1,4].
     */
    private void calcScale(MotionEvent event) {
        if (pressPointCnt < 2) {
            return;
        }

        float dis = spacing(event);
        if (dis < DRAG_MIN_DISTANCE) {
            return;
        }

        dis = spacing(event);
        if (dis < DRAG_MIN_DISTANCE) {
            return;
        }

        // touchDownDist comes from spacing, so it is never 0.
        float tempScale = dis * 1.0f / touchDownDist;
        int fullWidth = getWidth();
        tempScale = startWidth * tempScale / fullWidth;

        scale = Math.min(SCALE_MAX, Math.max(SCALE_MIN, tempScale));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ratio is computed only while it is still 0.
        if (ratio == 0) {
            calcRatio();
        }
    }

    private void calcRatio() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ratio = _surfaceView.getHeight() / (_surfaceView.getHeight() * 9 / 16f);
        } else {
            ratio = _surfaceView.getWidth() / (_surfaceView.getWidth() * 9 / 16f);
        }
    }

    /**
     * The surface is added first and the loading view second, so the indicator draws above the
     * video.
     */
    private void initView(Context ctx) {
        // 视频
        _surfaceView = new SurfaceView(ctx);
        RelativeLayout.LayoutParams lpSurface = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(_surfaceView, lpSurface);
        _surfaceView.getHolder().addCallback(callback);
        // 触屏
        this.setOnTouchListener(this);
        // loading
        vLoading = new DorbevoLoading(ctx);
        RelativeLayout.LayoutParams lpLoading = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpLoading.addRule(CENTER_IN_PARENT);
        this.addView(vLoading, lpLoading);
        // The indicator starts hidden until showLoading is called.
        vLoading.hideLoading();
    }

    public DorbevoMediaPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public DorbevoMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DorbevoMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
