/*
 * Wraps a YRLoadingDialog bound to the React context's current activity and opens or closes it on
 * request. The dialog and activity are captured only in the constructors, and only when the
 * context is a ThemedReactContext with a current activity. Otherwise both stay null, and show and
 * dismiss only log. Showing is posted to the activity's UI thread, while dismissal runs on the
 * caller's thread. Both catch and log their exceptions.
 */
package com.braderix.yrxloading.react.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.mivizo.logger.YRLog;

import java.util.Objects;

public class DialogView extends FrameLayout {
    /**
     * Null when no activity was available at construction; showDialog and dismissDialog check this
     * first.
     */
    public YRLoadingDialog dialog = null;
    public String tag = DialogView.class.getSimpleName();
    /**
     * Activity the dialog was created for; checked so that calls are skipped once it has ended.
     */
    public Activity activity = null;

    public DialogView(@NonNull Context context) {
        super(context);
        if (context instanceof ThemedReactContext) {
            ThemedReactContext themedReactContext = (ThemedReactContext) context;
            if (themedReactContext.hasCurrentActivity()) {
                dialog = new YRLoadingDialog(Objects.requireNonNull(themedReactContext.getCurrentActivity()));
                activity = themedReactContext.getCurrentActivity();
                // Zero dim keeps the content behind the loading dialog at full brightness.
                setDimAmount(0);
            }
        }
    }

    private void setDimAmount(float amount) {
        try {
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setDimAmount(amount); //透明
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            YRLog.a.d(tag, "setDimAmount exception e=" + e);
        }
    }

    public void dismissDialog() {
        try {
            if (dialog == null) {
                YRLog.a.d(tag, "dismissDialog is null!!!!");
                return;
            }
            // Dismiss still runs while the activity is finishing so the dialog window is
            // released; it is skipped once the activity is destroyed.
            if (activity != null && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YRLog.a.d(tag, "dismissDialog exception e=" + e);
        }
    }

    public void showDialog() {
        try {
            if (dialog == null) {
                YRLog.a.d(tag, "showDialog is null!!!!");
                return;
            }
            // Unlike dismissDialog, showing is also refused while the activity is finishing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                YRLog.a.d(tag, "showDialog: activity is finishing or destroyed");
                return;
            }
            // Posted to the UI thread so callers on any thread can request showing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A dialog already on screen is dismissed first, so each showDialog call
                        // shows it anew.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog.show();
                    } catch (Exception e) {
                        YRLog.a.d(tag, "showDialog exception e=" + e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YRLog.a.d(tag, "showDialog exception e=" + e);
        }
    }

    /**
     * Same setup as the single-argument constructor, for inflation with attributes.
     */
    public DialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof ThemedReactContext) {
            ThemedReactContext themedReactContext = (ThemedReactContext) context;
            if (themedReactContext.hasCurrentActivity()) {
                dialog = new YRLoadingDialog(Objects.requireNonNull(themedReactContext.getCurrentActivity()));
                activity = themedReactContext.getCurrentActivity();
                setDimAmount(0);
            }
        }
    }
}
