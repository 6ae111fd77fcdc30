/*
 * Checks its children on each layout until a direct ReactRootView child has children of its own,
 * then calls its listener. mLoaded is never reset, so this happens at most once per view.
 */
package com.calverex.smart.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;

/**
 * The frame an RN panel's root view is put in; tells its listener once, when the JS application
 * has drawn its first views into it.
 */
public class ThingReactRootView extends FrameLayout {

    public interface ReactRootViewLoadedListener {
        void onLoadComplete();
    }

    private ReactRootViewLoadedListener mListener;
    private boolean mLoaded;

    public ThingReactRootView(Context context) {
        super(context);
    }

    public ThingReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReactRootViewLoadedListener(ReactRootViewLoadedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a listener the scan is skipped but mLoaded stays false, so a listener set later
        // can still fire.
        if (mLoaded || mListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ReactRootView && ((ViewGroup) child).getChildCount() > 0) {
                // Set before the callback, so a layout that the listener triggers does not report
                // a second time.
                mLoaded = true;
                mListener.onLoadComplete();
                return;
            }
        }
    }
}
