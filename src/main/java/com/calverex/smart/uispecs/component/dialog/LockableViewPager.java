package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The pages of a shortcut dialog; locked, a swipe does not change the page (its tabs do). */
public class LockableViewPager extends ViewPager {
    private boolean locked;

    public LockableViewPager(Context context) {
        super(context);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
