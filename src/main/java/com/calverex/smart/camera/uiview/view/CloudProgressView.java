/*
 * Builds an untitled dialog in code holding a percent text, a horizontal bar from 0 to 100, and a
 * cancel text that starts hidden. The caller sets progress with setProgressTxt or
 * setProgressWithAnimation, shows the dialog with showDialog and removes it with onDestroy. The
 * cancel text only appears after isShowCancel(true), and its click goes to the listener given to
 * setOnCancelListener.
 */
package com.calverex.smart.camera.uiview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a download's progress (bar and "n%" text) and, when shown, a cancel button. */
public class CloudProgressView {
    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView progressTxt;
    private final TextView cancelTxt;

    public CloudProgressView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps don't close it; it closes through onDestroy or whatever
        // the cancel listener does.
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style draws a filling bar instead of an endless spinner.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets the progress be given directly in percent.
        bar.setMax(100);
        progressTxt = new TextView(context);
        cancelTxt = new TextView(context);
        cancelTxt.setVisibility(View.GONE);
        layout.addView(progressTxt);
        layout.addView(bar);
        layout.addView(cancelTxt);
        dialog.setContentView(layout);
    }

    public void isShowCancel(boolean show) {
        cancelTxt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideProgressText(boolean hide) {
        progressTxt.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setCancelTxt(String text) {
        cancelTxt.setText(text);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        cancelTxt.setOnClickListener(listener);
    }

    /** Progress in percent; text follows it (e.g. "40%" + text). */
    public void setProgressTxt(int progress, String text) {
        bar.setProgress(progress);
        // Example: (40, " downloading") shows "40% downloading", and a null text shows just "40%".
        progressTxt.setText(progress + "%" + (text == null ? "" : text));
    }

    public void showDialog() {
        dialog.show();
    }

    public void onDestroy() {
        // dismiss can throw a RuntimeException, for instance when the window is no longer
        // attached; swallowing it lets teardown go on.
        try {
            dialog.dismiss();
        } catch (RuntimeException ignored) {
        }
    }

    /** Progress in percent with a text (the bar moves to it). */
    public void setProgressWithAnimation(int progress, String text) {
        // Delegates straight to setProgressTxt, with no animation step of its own.
        setProgressTxt(progress, text);
    }
}
