/*
 * The Builder fixes the layout, the start position and logging. The display mode, edge options,
 * touch listener and lifecycle listeners are fields of the helper itself, so every control made by
 * toControl shares them, and FxView reads them anew at each event. A control builds its FxView
 * only on show and removes it on cancel, so move, updateViewContent and getView act only between
 * the two. The view is placed by translation: moveLocation, the drag and the edge snap all write
 * translationX and translationY, which getCurrentX and getCurrentY read back.
 */
package com.calverex.smart.floatingx.assist.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.floatingx.assist.FxDisplayMode;
import com.calverex.smart.floatingx.listener.IFxTouchListener;
import com.calverex.smart.floatingx.listener.IFxViewLifecycle;
import com.calverex.smart.floatingx.listener.control.IFxConfigControl;
import com.calverex.smart.floatingx.listener.control.IFxScopeControl;
import com.calverex.smart.floatingx.listener.provider.IFxHolderProvider;
import com.calverex.smart.floatingx.view.FxViewHolder;
import com.calverex.smart.floatingx.view.IFxInternalHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating view's settings (its layout, where it starts, how it may be moved), made into a control of the view
 * inside one container ({@link #toControl(ViewGroup)}): the view is put into the container on show, dragged by the
 * user within it as the display mode allows, kept inside it or moved to the nearer side edge on release.
 */
public class FxScopeHelper {
    private final int layoutId;
    private final float startX;
    private final float startY;
    private final boolean enableLog;
    private final String logTag;
    /**
     * Set through any control's config; a change applies at once to every control from this
     * helper, since FxView reads these at each touch event.
     */
    FxDisplayMode displayMode = FxDisplayMode.Normal;
    boolean edgeRebound = true;
    boolean edgeAdsorption = false;
    IFxTouchListener touchListener;
    /**
     * Called in the order added; a listener added after show gets no initView for the view already
     * shown, and misses its attach when the container was already in a window.
     */
    final List<IFxViewLifecycle> lifecycleListeners = new ArrayList<>();

    private FxScopeHelper(Builder builder) {
        layoutId = builder.layoutId;
        startX = builder.x;
        startY = builder.y;
        enableLog = builder.enableLog;
        logTag = builder.logTag;
    }

    void log(String message) {
        if (enableLog) Log.d(logTag, message);
    }

    /** The control of this floating view inside that container. */
    public IFxScopeControl toControl(@NonNull ViewGroup container) {
        return new ScopeControl(container);
    }

    public static class Builder {
        private int layoutId;
        /**
         * x and y default to 0, so without setXY the view starts untranslated, where the container
         * lays it out.
         */
        private float x;
        private float y;
        private boolean enableLog;
        private String logTag = "FloatingX";

        /**
         * Must be called before show: layout 0 names no resource, and inflating it throws.
         */
        public Builder setLayout(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setXY(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setEnableLog(boolean enable, String tag) {
            this.enableLog = enable;
            this.logTag = tag;
            return this;
        }

        public FxScopeHelper build() {
            return new FxScopeHelper(this);
        }
    }

    private class ScopeControl implements IFxScopeControl, IFxConfigControl {
        private final ViewGroup container;
        private FxView view;

        ScopeControl(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void show() {
            // A second show while shown does nothing, so the start position is applied once per
            // show and cancel.
            if (view != null) return;
            view = new FxView(container.getContext());
            // Inflated against the FxView without attaching, so the layout root gets FrameLayout
            // params before addView puts it inside.
            view.holder = new FxViewHolder(LayoutInflater.from(container.getContext()).inflate(layoutId, view, false));
            view.addView(view.holder.getView());
            // initView runs before the view joins the container, so content can be filled in
            // before it is first drawn.
            for (IFxViewLifecycle listener : lifecycleListeners) listener.initView(view.holder);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The start point is a translation from the position the container gives the view.
            view.moveLocation(startX, startY, false);
            log("show at " + startX + "," + startY);
        }

        @Override
        public void cancel() {
            if (view == null) return;
            container.removeView(view);
            // A later show builds and inflates a new view; until then move and updateViewContent
            // do nothing and getView gives null.
            view = null;
            log("cancel");
        }

        @Override
        public void move(float x, float y, boolean useAnimation) {
            if (view != null) view.moveLocation(x, y, useAnimation);
        }

        @Override
        public void updateViewContent(IFxHolderProvider provider) {
            if (view != null) provider.apply(view.holder);
        }

        @Override
        public IFxConfigControl getConfigControl() {
            return this;
        }

        @Nullable
        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setDisplayMode(FxDisplayMode mode) {
            displayMode = mode;
        }

        @Override
        public void setEnableEdgeRebound(boolean enable) {
            edgeRebound = enable;
        }

        @Override
        public void setEnableEdgeAdsorption(boolean enable) {
            edgeAdsorption = enable;
        }

        @Override
        public void addViewLifecycleListener(IFxViewLifecycle listener) {
            lifecycleListeners.add(listener);
        }

        @Override
        public void setTouchListener(IFxTouchListener listener) {
            touchListener = listener;
        }
    }

    /** The floating view: its content, placed by translation in its container, dragged by touch. */
    @SuppressLint("ViewConstructor")
    private class FxView extends FrameLayout implements IFxInternalHelper {
        FxViewHolder holder;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private float downX;
        private float downY;
        private boolean dragging;

        FxView(Context context) {
            super(context);
            // The system's distance in pixels a finger must travel before it counts as a drag.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public float getCurrentX() {
            return getTranslationX();
        }

        @Override
        public float getCurrentY() {
            return getTranslationY();
        }

        @Override
        public void moveLocation(float x, float y, boolean useAnimation) {
            if (useAnimation) {
                // Animated moves take 200 ms; while one runs, getCurrentX and getCurrentY give the
                // passing translation, not the target.
                animate().translationX(x).translationY(y).setDuration(200).start();
            } else {
                setTranslationX(x);
                setTranslationY(y);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Each window event goes to every lifecycle listener in the order added.
            for (IFxViewLifecycle listener : lifecycleListeners) listener.attach(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            for (IFxViewLifecycle listener : lifecycleListeners) listener.detached(this);
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            for (IFxViewLifecycle listener : lifecycleListeners) listener.windowsVisibility(visibility);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // The touch listener is asked first and may take the whole gesture. Otherwise
            // DisplayOnly takes every event, so the content never sees a tap. ClickOnly leaves all
            // events to the content. Normal takes the gesture only once a move passes the touch
            // slop.
            if (touchListener != null && touchListener.onInterceptTouchEvent(event, this)) return true;
            if (!displayMode.canClick()) return true;
            if (!displayMode.canMove()) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The down is recorded and left to the content, so a tap still reaches it; if
                    // the content takes no down, it goes on to onTouchEvent, which records it
                    // again.
                    startTouch(event);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // E.g. with a slop of 24 px, a finger moving 10 px right and then 30 px down
                    // is taken on the 30 px move; the content gets ACTION_CANCEL, and later moves
                    // reach onTouchEvent measured from the down point startTouch kept.
                    return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
                default:
                    return false;
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (touchListener != null && touchListener.onTouch(event, this)) return true;
            // Where moving is not allowed, touches are handled as a plain FrameLayout would handle
            // them.
            if (!displayMode.canMove()) return super.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startTouch(event);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    // The translation at down plus the finger's travel: down at (100, 300) with
                    // the finger moved by (-40, 25) gives (60, 325).
                    float x = downX + event.getRawX() - downRawX;
                    float y = downY + event.getRawY() - downRawY;
                    if (edgeRebound) {
                        // E.g. in a parent 1080 px wide, a view 200 px wide keeps x within 0..880;
                        // onDragIng below gets the clamped position.
                        x = clamp(x, ((View) getParent()).getWidth() - getWidth());
                        y = clamp(y, ((View) getParent()).getHeight() - getHeight());
                    }
                    moveLocation(x, y, false);
                    if (touchListener != null) touchListener.onDragIng(event, x, y);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a drag snaps, so a tap leaves the view in place. The view's centre
                    // picks the side: parent 1080, view 200 at x 400 has centre 500 < 540 and
                    // animates to 0; at x 500 (centre 600) it goes to 880. Y is kept.
                    if (dragging && edgeAdsorption && getParent() != null) {
                        int width = ((View) getParent()).getWidth();
                        float edgeX = getTranslationX() + getWidth() / 2f < width / 2f ? 0f : width - getWidth();
                        moveLocation(edgeX, getTranslationY(), true);
                    }
                    dragging = false;
                    // onUp comes for every up or cancel that reaches this view, after a tap or a
                    // drag.
                    if (touchListener != null) touchListener.onUp();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        private void startTouch(MotionEvent event) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            downX = getTranslationX();
            downY = getTranslationY();
            // Cleared on each down, so only moves of the current gesture can cause the edge snap.
            dragging = false;
            if (touchListener != null) touchListener.onDown();
        }

        private float clamp(float value, int max) {
            // The inner max keeps the bound at least 0, e.g. a bound of -50 becomes 0, so a view
            // larger than its parent is held at 0.
            return Math.max(0f, Math.min(value, Math.max(0, max)));
        }
    }
}
