/*
 * Drives a 0-to-1 ValueAnimator and blends two matrices on each frame. The constructor copies the
 * nine values of start and end into arrays, so later changes to the passed matrices do not affect
 * the animation. The animator listens to itself for updates and forwards each blended matrix to
 * the optional listener. A separate adapter reports the end.
 */
package com.calverex.reactnativesweeper.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * Animates a matrix from a start to an end value, each of its nine values moved linearly; the
 * listener gets every intermediate matrix and the end.
 */
public class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    /**
     * In milliseconds, as setDuration takes it.
     */
    private static final long DURATION = 200;

    private final float[] mStart = new float[9];
    private final float[] mEnd = new float[9];
    private final float[] mCurrent = new float[9];
    private final Matrix mMatrix = new Matrix();
    private AnimationListener mListener;

    public MatrixAnimator(Matrix start, Matrix end) {
        start.getValues(mStart);
        end.getValues(mEnd);
        // The animated value is used directly as the blend fraction in onAnimationUpdate.
        setFloatValues(0f, 1f);
        setDuration(DURATION);
        addUpdateListener(this);
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the listener at end time, so a listener set after construction but before
                // the end is still told. ValueAnimator also calls onAnimationEnd after a cancel.
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
    }

    public void setListener(AnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        for (int i = 0; i < 9; i++) {
            // Each entry blends on its own. For example, a scale entry going from 1 to 3 reads 1 +
            // (3 - 1) × 0.5 = 2 at fraction 0.5.
            mCurrent[i] = mStart[i] + (mEnd[i] - mStart[i]) * fraction;
        }
        // The same Matrix object is refilled and passed on every frame, so a listener that keeps
        // it must copy it.
        mMatrix.setValues(mCurrent);
        if (mListener != null) {
            mListener.onAnimationUpdate(mMatrix);
        }
    }

    public interface AnimationListener {
        void onAnimationEnd();

        void onAnimationUpdate(Matrix matrix);
    }
}
