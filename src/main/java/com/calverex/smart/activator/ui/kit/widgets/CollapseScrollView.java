/*
 * Extends a scroll view with a debounced scroll-stop callback, a switch that turns scrolling off
 * and chooses whether touches are swallowed or passed on, and an animated scroll that turns
 * scrolling off when it ends. Every scroll change reports onScrolling and the raw offsets at once.
 * It also restarts a 200 ms timer whose message reports onScrollStop. The mScrollable and
 * isGotopping flags are read by both touch handlers and are set together through
 * setScrollingEnabled.
 */
package com.calverex.smart.activator.ui.kit.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CollapseScrollView extends ScrollView {


    //ScrollView滚动时的监听借口接口
    private ScrollViewListener scrollViewListener = null;

    private boolean mScrollable = true;
    /**
     * Read only while scrolling is disabled: true makes the view consume all touches, false lets
     * them go to children and parents.
     */
    boolean isGotopping= false;

    public boolean isScrollable() {
        return mScrollable;
    }

    public CollapseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CollapseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapseScrollView(Context context) {
        super(context);
    }

    OnScrollStatusListener onScrollStatusListener;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view; message 1 is the only one it acts on.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what=msg.what;
            switch (what){
                case 1:
                    if(onScrollStatusListener!=null){
                        onScrollStatusListener.onScrollStop();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending messages stops a scroll-stop callback from firing after the view has
        // left the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 重写onScrolChanged方法
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Removing and then re-sending message 1 debounces the stop: onScrollStop fires only after
        // changes pause for 200 ms. For example, changes at 0, 100 and 250 ms give a single stop
        // at 450 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(1,200);

        if(onScrollStatusListener!=null){
            onScrollStatusListener.onScrolling();
        }
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }

    }

    /**
     * 如果当前不允许滚动 拦截事件
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is enabled this returns the usual intercept result, so children get
        // taps and the scroll view takes over once a drag starts.
        if(mScrollable){
            return super.onInterceptTouchEvent(ev);
        }else {
            // With scrolling disabled, returning true takes every event from the children so
            // nothing below reacts, while returning false leaves events to the children.
            if(isGotopping){
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * 如果当前不允许滚动 拦截事件
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mScrollable){
            return super.onTouchEvent(event);
        }else {
            // Consuming the event without calling super means the view neither scrolls nor passes
            // the event up; returning false hands it back to the parent.
            if(isGotopping){
                return true;
            }else {
                return false;
            }
        }

    }

    /**
     * 设置滚动接口
     *
     * @param scrollViewListener
     */
    public void setScrollViewListener(
            ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    public interface OnScrollStatusListener {
        void onScrollStop();

        void onScrolling();
    }

    public void setScrollStateListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(CollapseScrollView scrollView, int x, int y,
                             int oldx, int oldy);
    }

    public void scrollToPositionAnim(int x, int y) {
        // The property names map to setScrollX and setScrollY, so both offsets animate from their
        // current values to the targets over the shared 800 ms.
        ObjectAnimator xAnimator = ObjectAnimator.ofInt(this, "scrollX", x);
        ObjectAnimator yAnimator = ObjectAnimator.ofInt(this, "scrollY", y);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.playTogether(xAnimator, yAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so scrolling is turned off
                // either way, with touches passed through rather than swallowed.
                CollapseScrollView.this.setScrollingEnabled(false,false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Does not stop a scroll or animation already running; it only changes how later touch events
     * are handled.
     */
    public void setScrollingEnabled(boolean enabled,boolean isGotopping) {
        mScrollable = enabled;
        this.isGotopping = isGotopping;

    }

}
