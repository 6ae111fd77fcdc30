/*
 * Holds the kit's dialog and slide helpers. The alert methods pass their arguments straight to
 * DialogNewStyleUtil and return its dialog. The loading dialog is built and shown here. The show
 * and hide methods each start a TranslateAnimation that slide builds. Showing makes the view
 * visible before it slides in, while hiding leaves it visible until the slide ends and then sets
 * it GONE.
 */
package com.mivizo.quickui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.StringRes;
import android.app.AlertDialog;

import com.mivizo.quickui.superdialog.LoadingDialog;

/**
 * The UI kit's dialog helpers under the name most screens use: the alerts of {@link DialogNewStyleUtil},
 * the loading dialog, and sliding a view in or out from one side.
 */
public class DialogUtils {

    /**
     * Neither listener interface adds members to the DialogNewStyleUtil one it extends, so a
     * listener of this type can be handed straight to DialogNewStyleUtil, as
     * showConfirmWithSubMsgDialog does.
     */
    public interface OnClickConfirmButtonListener extends DialogNewStyleUtil.OnClickConfirmButtonListener {
    }

    public interface OnClickUpgradeDialogListener extends DialogNewStyleUtil.OnClickUpgradeDialogListener {
    }

    /** The side a view slides in from or out to. */
    public enum ShowFromType {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /** Shows the loading dialog over [activity]; null when the activity is gone. */
    public static Dialog showLoadingDialog(Activity activity) {
        // Android cannot show a dialog over an activity that is finishing or destroyed, so the
        // caller gets null instead and has to check for it before dismissing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmWithSubMsgDialog(Context context, int titleId, int messageId, @StringRes int cancelText,
                                                          @StringRes int confirmText, final OnClickConfirmButtonListener lisenter) {
        return DialogNewStyleUtil.showConfirmWithSubMsgDialog(context, titleId, messageId, cancelText, confirmText, lisenter);
    }

    /** The information alert; [visible] is accepted for the callers' form and not used. */
    public static AlertDialog showInformationDialog(Context context, String title, String content, String buttonText, boolean cancelable,
                                                    boolean visible, final DialogNewStyleUtil.OnClickInformationDialogLisenter lisenter) {
        return DialogNewStyleUtil.showInformationDialog(context, title, content, buttonText, cancelable, lisenter);
    }

    public static AlertDialog showUpgradeDialog(Context context, String title, String content, String buttonText, boolean cancelable, boolean visible,
                                                boolean isTitleDisMissWithKeyDown, boolean isDismiss, final OnClickUpgradeDialogListener lisenter) {
        return DialogNewStyleUtil.showUpgradeDialog(context, title, content, buttonText, cancelable, visible, isTitleDisMissWithKeyDown, isDismiss, lisenter);
    }

    /**
     * The view is made VISIBLE first so the slide has something to draw. [duration] is in
     * milliseconds, and [listener] may be null, as the three-argument overload passes.
     */
    public static void showWithPositionAnim(View view, ShowFromType from, int duration, Animation.AnimationListener listener) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        Animation animation = slide(from, true);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void showWithPositionAnim(View view, ShowFromType from, int duration) {
        showWithPositionAnim(view, from, duration, null);
    }

    /**
     * A TranslateAnimation only moves what is drawn, not the view's layout, and this one does not
     * keep its end position. Without the GONE at its end, the view would jump back into place once
     * the slide finished.
     */
    public static void hideWithPositionAnim(View view, ShowFromType to, int duration) {
        if (view == null) return;
        Animation animation = slide(to, false);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Offsets are fractions of the view's own size. For LEFT, dx is -1, so sliding in starts one
     * full width to the left and ends at 0, and sliding out goes from 0 to -1. TOP and BOTTOM use
     * dy the same way, so only one axis ever moves.
     */
    private static Animation slide(ShowFromType side, boolean in) {
        float dx = side == ShowFromType.LEFT ? -1f : side == ShowFromType.RIGHT ? 1f : 0f;
        float dy = side == ShowFromType.TOP ? -1f : side == ShowFromType.BOTTOM ? 1f : 0f;
        return in
            ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, dx, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, dy, Animation.RELATIVE_TO_SELF, 0f)
            : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, dx, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, dy);
    }
}
