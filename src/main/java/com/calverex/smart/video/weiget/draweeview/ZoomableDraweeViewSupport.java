package com.calverex.smart.video.weiget.draweeview;

import android.content.Context;
import android.util.AttributeSet;

/** A zoomable image view whose zoom to a point animates (AnimatedZoomableControllerSupport). */
public class ZoomableDraweeViewSupport extends ZoomableDraweeView {

    public ZoomableDraweeViewSupport(Context context) {
        this(context, null);
    }

    public ZoomableDraweeViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZoomableController(AnimatedZoomableControllerSupport.newInstance());
    }
}
