package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** The UI kit's image view: Fresco's drawee view (Fresco is started with the app). */
public class ThingSimpleDraweeView extends SimpleDraweeView {

    public ThingSimpleDraweeView(Context context) {
        super(context);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
