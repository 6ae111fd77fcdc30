package com.calverex.smart.video.weiget.draweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A double tap zooms the image to the max scale at the tap, or back out when zoomed. */
public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ZoomableDraweeView draweeView;

    public DoubleTapGestureListener(ZoomableDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            DefaultZoomableController controller = draweeView.getZoomableController();
            float scale = controller.getScaleFactor() > 1f ? 1f : controller.getMaxScaleFactor();
            controller.zoomToPoint(scale, e.getX(), e.getY());
        }
        return true;
    }
}
