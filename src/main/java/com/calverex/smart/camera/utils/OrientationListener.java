/*
 * Maps the sensor's angle to portrait near 0 or 180 degrees and to landscape near 90 or 270, in
 * 20-degree bands. Angles between the bands keep the last state, and the listener hears only real
 * changes.
 */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.view.OrientationEventListener;

/** Follows how the phone is held and tells each change: 1 portrait, 2 landscape. */
public class OrientationListener extends OrientationEventListener {
    private final OnChangedListener mListener;
    /**
     * Starts at 0, so the first angle inside any band is reported.
     */
    private int mCurrent;

    public interface OnChangedListener {
        void onChanged(int current);
    }

    public OrientationListener(Context context, OnChangedListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int current;
        if (orientation > 350 || orientation < 10 || (orientation > 170 && orientation < 190)) {
            current = 1;
        } else if ((orientation > 80 && orientation < 100) || (orientation > 260 && orientation < 280)) {
            current = 2;
        } else {
            // An angle between the bands, such as 45, leaves mCurrent unchanged, so the state does
            // not flicker near a diagonal.
            return;
        }
        if (current != mCurrent) {
            mCurrent = current;
            if (mListener != null) {
                mListener.onChanged(current);
            }
        }
    }
}
