/*
 * Draws its Fresco image through the controller's matrix: pinches go to the controller's onScale,
 * one-finger drags to onPan, and each controller change calls invalidate so onDraw applies the new
 * matrix. A tap listener, when set, sees each touch first and may consume it.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/** A Fresco image view the user zooms by pinching (or a double tap, through its tap listener) and pans when zoomed. */
public class ZoomableDraweeView extends SimpleDraweeView {
    private DefaultZoomableController zoomableController = DefaultZoomableController.newInstance();
    private boolean allowTouchInterceptionWhileZoomed = true;
    private GestureDetector tapDetector;
    /**
     * Kept so a tap detector made later by setTapListener gets the current setting.
     */
    private boolean longpressEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Position of the tracked pointer at the last event, the base of each pan delta.
     */
    private float lastX;
    private float lastY;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomableController.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // Width and height are still 0 here, so the bounds stay empty until onSizeChanged.
        setZoomableController(zoomableController);
    }

    public DefaultZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setZoomableController(DefaultZoomableController controller) {
        // The old controller stops redrawing this view.
        zoomableController.setListener(null);
        zoomableController = controller;
        zoomableController.setListener(this::invalidate);
        zoomableController.setViewBounds(new RectF(0, 0, getWidth(), getHeight()));
    }

    public boolean isAllowTouchInterceptionWhileZoomed() {
        return allowTouchInterceptionWhileZoomed;
    }

    /** False: while zoomed, the parent (a pager) may not take the drags that pan the image. */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
        tapDetector.setIsLongpressEnabled(longpressEnabled);
    }

    /** Whether a long press is told to the tap listener (on by default). */
    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        if (tapDetector != null) tapDetector.setIsLongpressEnabled(enabled);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomableController.setViewBounds(new RectF(0, 0, w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        // save and restoreToCount undo the concat, so the zoom reaches only this view's drawing.
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A consumed event goes no further: no scale, no pan.
        if (tapDetector != null && tapDetector.onTouchEvent(event)) return true;
        scaleDetector.onTouchEvent(event);
        // Pans only with one pointer and outside a pinch; e.g. last x 100, now 130 pans by 30
        // before the limit.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            zoomableController.onPan(event.getX() - lastX, event.getY() - lastY);
        }
        // When pointer 0 lifts it is still in this event, so index 1 is read; the remaining finger
        // becomes index 0 on the next move and the pan goes on without a jump.
        int kept = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(kept);
        lastY = event.getY(kept);
        // While zoomed, stops the parent from taking these drags, on every event.
        if (!zoomableController.isIdentity() && !allowTouchInterceptionWhileZoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
