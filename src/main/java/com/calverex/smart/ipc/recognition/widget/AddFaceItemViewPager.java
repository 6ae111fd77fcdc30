package com.calverex.smart.ipc.recognition.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The add-face page's pager of the faces waiting for confirmation. */
public class AddFaceItemViewPager extends ViewPager {
    public AddFaceItemViewPager(Context context) {
        super(context);
    }

    public AddFaceItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
