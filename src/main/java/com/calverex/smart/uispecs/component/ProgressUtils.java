/*
 * Keeps at most one loading dialog and one text tip in two static fields. Each show first
 * dismisses and clears its own earlier dialog. Every loading variant funnels into
 * showLoadingViewFullPageWithDialog, so the variants replace one another and any hide clears them
 * alike. Nothing is shown when the context is an Activity that is finishing.
 */
package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The full-page loading dialog, and the success tip; one of each shows at a time. */
public final class ProgressUtils {
    private static Dialog loading;
    private static Dialog tip;

    private ProgressUtils() {
    }

    public static Dialog showLoadingViewFullPageWithDialog(Context context) {
        hideLoadingViewFullPage();
        // The earlier dialog is already dismissed by this point, so a finishing Activity leaves no
        // loading dialog and the caller gets null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // The back key can cancel the dialog. The field still points at it afterwards, but
        // isShowLoading checks isShowing and so turns false.
        dialog.setCancelable(true);
        dialog.show();
        loading = dialog;
        return dialog;
    }

    public static void showLoadingViewFullPage(Context context) {
        showLoadingViewFullPageWithDialog(context);
    }

    public static boolean isShowLoading() {
        return loading != null && loading.isShowing();
    }

    public static void hideLoadingViewFullPage() {
        if (loading != null) {
            try {
                // A RuntimeException from dismiss is swallowed and the field is cleared anyway, so
                // a dialog whose window is already gone cannot block the next show.
                loading.dismiss();
            } catch (RuntimeException ignored) {
            }
            loading = null;
        }
    }

    /** The loading view over the page; the same one-at-a-time loading dialog. */
    public static void showLoadViewInPage(Context context) {
        showLoadingViewFullPageWithDialog(context);
    }

    /**
     * The text is not shown, so this behaves like the one-argument form.
     */
    public static void showLoadViewInPage(Context context, String text) {
        showLoadingViewFullPageWithDialog(context);
    }

    public static void hideLoadingViewInPage() {
        hideLoadingViewFullPage();
    }

    /** A short tip that a thing succeeded, until hideSuccAndFailView. */
    public static void showSuccView(Context context, String text) {
        hideSuccAndFailView();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView view = new TextView(context);
        view.setText(text);
        dialog.setContentView(view);
        dialog.show();
        tip = dialog;
    }

    public static void hideSuccAndFailView() {
        if (tip != null) {
            try {
                tip.dismiss();
            } catch (RuntimeException ignored) {
            }
            tip = null;
        }
    }

    /** A loading dialog that its caller dismisses (the same one-at-a-time loading dialog). */
    public static Dialog showLoadingDialog(Context context) {
        return showLoadingViewFullPageWithDialog(context);
    }
}
