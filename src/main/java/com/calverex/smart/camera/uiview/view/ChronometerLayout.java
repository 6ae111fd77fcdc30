/*
 * Wraps a white Chronometer that stays hidden until startRecordRefresh restarts it from zero and
 * shows it; stopRecordRefresh stops and hides it again.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.LinearLayout;

/** The running time of a recording, over the camera recorded. */
public class ChronometerLayout extends LinearLayout {
    private final Chronometer mChronometer;

    public ChronometerLayout(Context context) {
        super(context);
        mChronometer = new Chronometer(context);
        mChronometer.setTextColor(Color.WHITE);
        addView(mChronometer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until a recording starts.
        setVisibility(GONE);
    }

    public void startRecordRefresh(Context context) {
        // Setting the base to now makes the display read 00:00 on every start, so a second
        // recording counts from zero instead of resuming.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        setVisibility(VISIBLE);
    }

    public void stopRecordRefresh() {
        mChronometer.stop();
        setVisibility(GONE);
    }
}
