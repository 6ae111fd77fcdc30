/*
 * Holds one static ProgressView shared by every caller. init builds a new view and attaches text
 * and a finish listener, the show methods drive it only when the context is usable, and hideDialog
 * or onDestroy tear it down; cancelling the view sends a panel-cancel event.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.uispecs.component.ProgressView;

public final class PanelLoadProgressViewManager {

    private PanelLoadProgressViewManager() {
    }

    private static ProgressView mProgressView;

    public static void showDialog(Context context) {
        // Does nothing for a null context, a finishing activity, or before init has created the
        // view.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (mProgressView != null) {
            mProgressView.showDialog();
        }
    }

    public static void showProgress(Context context, int progress) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (mProgressView != null) {
            mProgressView.showProgress(progress);
        }
    }

    /**
     * The three color arguments are not used, and each call replaces the shared view, so an
     * earlier caller's finish listener no longer fires from it.
     */
    public static void init(Context context, @Deprecated int parentBgColor, @Deprecated int childBgColor, @Deprecated int tipTextColor, String descText, String tipText, ProgressView.OnAnimationFinishListener finishListener) {
        init(context);
        mProgressView.showDesc(descText);
        mProgressView.showTip(tipText);
        mProgressView.setOnAnimationFinishListener(finishListener);
    }

    private static void init(Context context) {
        mProgressView = new ProgressView(context);
        mProgressView.setOnViewCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                EventSender.sendPanelCancelEvent();
            }
        });
    }

    public static void onDestroy(){
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
    }

    /**
     * Destroys the view but keeps the reference and swallows any exception, whereas onDestroy also
     * clears it so the show methods become no-ops.
     */
    public static void hideDialog() {
        try {
            if (mProgressView != null) {
                mProgressView.onDestroy();
            }
        } catch (Exception e) {

        }
    }
}
