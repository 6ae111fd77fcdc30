/*
 * Replaces the jump of zoomToPoint with a 300 ms animation: each frame blends the nine values of
 * the current and target matrices and passes them to setTransform, which limits the pan and
 * redraws.
 */
package com.calverex.smart.video.weiget.draweeview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

/** A zoom controller whose zoom to a point moves there over a short animation. */
public class AnimatedZoomableControllerSupport extends DefaultZoomableController {
    private ValueAnimator animator;

    public static AnimatedZoomableControllerSupport newInstance() {
        return new AnimatedZoomableControllerSupport();
    }

    @Override
    public void zoomToPoint(float scale, float viewX, float viewY) {
        // A running animation is stopped so two never write the transform; the new one starts from
        // wherever the old one stopped.
        if (animator != null) animator.cancel();
        float[] from = new float[9];
        float[] to = new float[9];
        getTransform().getValues(from);
        target(scale, viewX, viewY).getValues(to);
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float[] values = new float[9];
            for (int i = 0; i < 9; i++) values[i] = from[i] + (to[i] - from[i]) * fraction;
            Matrix matrix = new Matrix();
            matrix.setValues(values);
            setTransform(matrix);
        });
        animator.start();
    }
}
