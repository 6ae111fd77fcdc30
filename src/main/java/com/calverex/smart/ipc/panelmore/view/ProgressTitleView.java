/*
 * Builds a small progress dialog in code: a vertical layout holds a percent label, a horizontal
 * bar capped at 100, and a tip hidden until asked for. The bar's drawable is rebuilt from the two
 * colour fields whenever either changes. showProgress animates the bar from wherever it stands to
 * the new value, while the label jumps straight there. The caller shows the dialog, feeds it
 * progress and dismisses it through onDestroy.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A dialog showing a long operation's progress (the storage card's format): the percent, a bar and an optional tip.
 * The bar moves to a new value over the given time.
 */
public class ProgressTitleView {
    private final Dialog mDialog;
    private final TextView mPercent;
    private final ProgressBar mBar;
    private final TextView mTip;
    /**
     * An opaque bar colour, with the same hue at alpha 0x33 as the track behind it.
     */
    private int mBarColor = 0xFF7ED321;
    private int mBgBarColor = 0x337ED321;

    public ProgressTitleView(Context context) {
        mDialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp turned into pixels, for example 48 px at density 2.0.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        mPercent = new TextView(context);
        // Locale.US keeps the digits ASCII whatever the device locale; the label starts at "0%".
        mPercent.setText(String.format(Locale.US, "%d%%", 0));
        content.addView(mPercent);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        content.addView(mBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTip = new TextView(context);
        mTip.setVisibility(View.GONE);
        content.addView(mTip);
        mDialog.setContentView(content);
        applyBarColors();
    }

    public void setDialogCannotCancel() {
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setTipVisible(boolean visible) {
        mTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showTip(String tip) {
        mTip.setText(tip);
    }

    public void setBarColor(int color) {
        mBarColor = color;
        applyBarColors();
    }

    public void setBgBarColor(int color) {
        mBgBarColor = color;
        applyBarColors();
    }

    private void applyBarColors() {
        // A fresh layer pair is built each time, so a colour change shows at once. The clip layer
        // reveals the bar from the start edge as its level grows.
        LayerDrawable layers = new LayerDrawable(new android.graphics.drawable.Drawable[]{
                new ColorDrawable(mBgBarColor), new ClipDrawable(new ColorDrawable(mBarColor), Gravity.START, ClipDrawable.HORIZONTAL)});
        // These ids tell ProgressBar which layer is the track and which to clip by progress.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        mBar.setProgressDrawable(layers);
    }

    public void showDialog() {
        mDialog.show();
    }

    /** Shows percent (0..100), the bar moving there over timeSpace milliseconds. */
    public void showProgress(int percent, int timeSpace) {
        mPercent.setText(String.format(Locale.US, "%d%%", percent));
        // The animator calls setProgress at each step from the current progress to percent, so a
        // second call starts from wherever the bar stands.
        android.animation.ObjectAnimator.ofInt(mBar, "progress", mBar.getProgress(), percent).setDuration(timeSpace).start();
    }

    public void onDestroy() {
        mDialog.dismiss();
    }
}
