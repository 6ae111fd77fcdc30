package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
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

    /** Draws the image (and its background) in a circle. */
    public void setCircle() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    /** Shows the drawable tinted with color. */
    public void setActualImageResource(int resourceId, int color) {
        setActualImageResource(resourceId);
        getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }
}
