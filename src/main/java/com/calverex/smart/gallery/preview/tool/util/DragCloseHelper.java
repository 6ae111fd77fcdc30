package com.calverex.smart.gallery.preview.tool.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag a page down to close it: the content view follows the finger and shrinks (down to the min scale), the
 * page behind shows through; let go past the exit distance and the page closes, else it springs back.
 */
public class DragCloseHelper {

    public interface OnDragCloseListener {
        /** Whether to leave the touch alone (no drag starts). */
        boolean intercept();

        void onDragStart();

        /** How far the drag is, 0 to 1 of the exit distance. */
        void onDragging(float percent);

        void onDragCancel();

        /** Let go past the exit distance; in share-element mode the page closes itself. */
        void onDragClose(boolean isShareElementMode);
    }

    private final Activity activity;
    private View parentView;
    private View childView;
    private OnDragCloseListener listener;
    private boolean shareElementMode;
    private float minScale = 0.4f;
    private int maxExitY = 500;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public DragCloseHelper(Activity activity) {
        this.activity = activity;
        touchSlop = android.view.ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setShareElementMode(boolean shareElementMode) {
        this.shareElementMode = shareElementMode;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxExitY(int maxExitY) {
        this.maxExitY = maxExitY;
    }

    /** The view whose background fades (the page) and the view that moves (its content). */
    public void setDragCloseViews(View parentView, View childView) {
        this.parentView = parentView;
        this.childView = childView;
    }

    public void setDragCloseListener(OnDragCloseListener listener) {
        this.listener = listener;
    }

    /** True when the touch is the drag's (the page's own views do not get it). */
    public boolean handleEvent(MotionEvent event) {
        if (event == null || childView == null || (listener != null && listener.intercept())) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    return dragging;
                }
                float dy = event.getRawY() - downY;
                float dx = event.getRawX() - downX;
                if (!dragging && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    if (listener != null) listener.onDragStart();
                }
                if (dragging) {
                    float percent = Math.min(1f, Math.max(0f, dy / maxExitY));
                    float scale = 1f - (1f - minScale) * percent;
                    childView.setTranslationX(dx);
                    childView.setTranslationY(dy);
                    childView.setScaleX(scale);
                    childView.setScaleY(scale);
                    if (parentView != null) parentView.setAlpha(1f - percent);
                    if (listener != null) listener.onDragging(percent);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (event.getRawY() - downY > maxExitY) {
                    if (listener != null) listener.onDragClose(shareElementMode);
                    if (!shareElementMode) activity.finish();
                } else {
                    reset();
                    if (listener != null) listener.onDragCancel();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void reset() {
        childView.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200).start();
        if (parentView != null) parentView.setAlpha(1f);
    }
}
