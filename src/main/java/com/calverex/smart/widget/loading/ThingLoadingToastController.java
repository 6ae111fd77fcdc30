/*
 * Holds at most one loading dialog at a time. The setters only store options and return the
 * controller so calls chain after newBuilder(). show() builds a new Dialog with a spinner and
 * optional tips from those options, and dismiss() closes it and forgets it.
 */
package com.calverex.smart.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

/**
 * A loading indicator shown over a page until dismissed: with its tips under the spinner, gone by itself after the
 * dismiss time (0: never), dimming the page behind or not.
 */
public class ThingLoadingToastController implements IThingLoadingToastController {
    /**
     * The dialog currently shown by this controller, or null when there is none.
     */
    private Dialog dialog;
    private String tips;
    /**
     * In milliseconds; 0 (the default) or less starts no timer.
     */
    private long dismissTime;
    private boolean dimBehind = true;
    private boolean cancelable;

    public ThingLoadingToastController setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public ThingLoadingToastController setDismissTime(long dismissTime) {
        this.dismissTime = dismissTime;
        return this;
    }

    public ThingLoadingToastController setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
        return this;
    }

    /** Whether the back key closes it (not by default). */
    public ThingLoadingToastController setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public static ThingLoadingToastController newBuilder() {
        return new ThingLoadingToastController();
    }

    @Override
    public void show(Context context) {
        // Closes any dialog from an earlier show() first, so a second show() replaces the first
        // rather than stacking on it.
        dismiss();
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new ProgressBar(context));
        // Null or empty tips leave only the spinner.
        if (!TextUtils.isEmpty(tips)) {
            TextView text = new TextView(context);
            text.setText(tips);
            content.addView(text);
        }
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        // Dimming is the platform dialog's default, so it is cleared only when asked.
        if (!dimBehind && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        if (dismissTime > 0) {
            // The timer compares against this dialog, so it cannot close a later one. Example:
            // with dismissTime 3000, a show() at 0 s and another at 1 s, the first timer finds a
            // different dialog at 3 s and does nothing; the second closes it at 4 s.
            Dialog shown = dialog;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog == shown) dismiss();
            }, dismissTime);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, such as after the back key closed it, so a
        // later timer or show() sees no dialog.
        dialog = null;
    }
}
