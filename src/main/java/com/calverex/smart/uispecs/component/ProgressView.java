/*
 * Builds a dialog without a title that holds a description, a horizontal bar with a maximum of
 * 100, and a tip. It appears only once showDialog is called. Progress is set directly or animated
 * with an ObjectAnimator on the bar's progress property, and the animated form ends by calling the
 * direct one with its target. The first time progress reaches 100, the finish listener is called
 * once. The finished flag is never reset, so later calls reaching 100 do not call the listener
 * again.
 */
package com.calverex.smart.uispecs.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with a progress bar, a description and a tip; reaching 100 ends its animation. */
public class ProgressView {
    public interface OnAnimationFinishListener {
        void OnAnimationFinish();
    }

    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView desc;
    private final TextView tip;
    private OnAnimationFinishListener finishListener;
    private boolean finished;

    public ProgressView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // ProgressBar clamps values above 100 to 100, while the finish check compares the value
        // passed in.
        bar.setMax(100);
        desc = new TextView(context);
        tip = new TextView(context);
        layout.addView(desc);
        layout.addView(bar);
        layout.addView(tip);
        dialog.setContentView(layout);
    }

    public void showDesc(String text) {
        desc.setText(text);
    }

    public void showTip(String text) {
        tip.setText(text);
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener listener) {
        finishListener = listener;
    }

    public void setOnViewCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void showDialog() {
        dialog.show();
    }

    public int getProgress() {
        return bar.getProgress();
    }

    public void showProgress(int progress) {
        bar.setProgress(progress);
        if (progress >= 100 && !finished) {
            finished = true;
            // The call is posted rather than made directly, so the listener runs after this call
            // returns and the bar already holds its new value.
            bar.post(() -> {
                if (finishListener != null) finishListener.OnAnimationFinish();
            });
        }
    }

    /** Shows progress, the bar moving to it over duration ms. */
    public void showProgress(int progress, int duration) {
        // The animation starts from the bar's current value. For example, going from 30 to 100
        // over 500 ms ends with showProgress(100), which fires the finish listener.
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), progress);
        animator.setDuration(duration);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                showProgress(progress);
            }
        });
        animator.start();
    }

    /** Neither back nor a touch outside closes the dialog. */
    public void setDialogCannotCancel() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void onDestroy() {
        try {
            dialog.dismiss();
        } catch (RuntimeException ignored) {
        }
    }
}
