/*
 * Builds a centred stack of two children in code, a wave picture and a caption, and hides both at
 * first. Callers size the wave for the grid and switch each child's visibility separately, so the
 * wave and the caption can show together or apart.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/** The mark over a camera while the phone talks to it: the microphone mark, and its waves while sound goes. */
public class RippleGroupView extends FrameLayout {
    private final View mWave;
    private final TextView mIndicator;

    public RippleGroupView(Context context) {
        super(context);
        mWave = new View(context);
        mWave.setBackgroundResource(R.drawable.camera_speak);
        mWave.setVisibility(GONE);
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setText(R.string.ipc_panel_button_speak);
        mIndicator.setVisibility(GONE);
        addView(mWave, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The mark's size follows the cells shown on a page (1, 4, 9 or 16). */
    public void setSize(int size) {
        // The side is 96 dp for one cell, 64 dp for up to four and 40 dp for more, scaled by the
        // screen density; for example, at density 2 with nine cells it is 80 pixels.
        int side = (int) (getResources().getDisplayMetrics().density * (size <= 1 ? 96 : size <= 4 ? 64 : 40));
        // These params are not null here, because the constructor added mWave with its own.
        mWave.getLayoutParams().width = side;
        mWave.getLayoutParams().height = side;
    }

    public void showWaveAnimation() {
        mWave.setVisibility(VISIBLE);
    }

    public void clearWaveAnimation() {
        mWave.setVisibility(GONE);
    }

    public void showMonidicator() {
        mIndicator.setVisibility(VISIBLE);
    }

    public void dismissMonidicator() {
        mIndicator.setVisibility(GONE);
    }
}
