package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


/** On a tablet a web page takes the middle of the screen, at most as wide as a phone's landscape height. */
public class DefaultPadStyleAdapter {

    public View modify(Context context, View content) {
        FrameLayout frame = new FrameLayout(context);
        int width = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        frame.addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        return frame;
    }
}
