/*
 * Builds, shows and returns centered AlertDialogs from inflated layouts, and wires their buttons
 * to the listener interfaces declared here. The many overloads turn string resource ids into text
 * with context.getString and pass it down to the String-based showConfirmDialog or
 * showConfirmWithSubMsgDialog, which do the inflation and window setup. Message alignment is
 * chosen in one of two ways: after layout from the TextView's real line count, or before layout by
 * isSingleLine, which measures the text against DisplayUtil's screen width. Every show method
 * calls dialog.show() before it reads and resizes the window to 80% of the display width. Two
 * small helpers also fade a view in or out with an alpha animation.
 */
package com.mivizo.quickui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.mivizo.quickui.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class DialogNewStyleUtil {

    public static final int DIALOG_OUT_SIDE_LENGTH = 78;

    /**
     * Callback for the single-button dialogs; showSingleBtnDialog and showConfirmDialog call
     * onClick first and only then dismiss the dialog.
     */
    public interface OnClickSingleButtonListener {
        void onClick();
    }

    public interface OnShowDismissListener {
        void onShow();
        void onDismiss();
    }

    public interface OnClickCheckBoxConfirmButtonListener {
        void onClickLeft(boolean isChecked);
        void onClickRight(boolean isChecked);
    }

    public interface OnClickPrivacyButtonListener {
        void onClickLeft();
        void onClickRight();
        void onClickConfirm();
    }

    public interface OnClickSplashPrivacyListener {
        void onClickPrivacy();
        void onClickTerms();
        void onCancel();
        void onConfirm();
    }

    /**
     * Used by showConfirmWithSubMsgDialog: onClickLeft answers the cancel button and onClickRight
     * the OK button, and the dialog is dismissed after either call.
     */
    public interface OnClickConfirmButtonListener {
        void onClickLeft();
        void onClickRight();
    }

    public interface OnClickConfirmCheckBoxButtonListener {
        void onClickConfirm(boolean isChecked);
        void onClickButtomConfirm();
    }

    public interface OnClickActiveMsgListener {
        void onOkClick();
        void onCloseClick();
    }

    /**
     * Used by showInformationDialog, whose OK button reports here but does not dismiss the dialog
     * itself.
     */
    public interface OnClickInformationDialogLisenter {
        void onConfirmClick();
    }


    /**
     * Used by showUpgradeDialog for its OK button, close icon and remind text, in that order.
     */
    public interface OnClickUpgradeDialogListener {
        void onConfirmClick();
        void onCloseClick();
        void onDontRemindClick();
    }

    public interface OnClickStorageConfirmButtonListener {
        void onClickStorage();
        void onClickCloud();
    }

    public interface OnClickOwnerPrivacyButtonListener{
        void onClickTerms();
        void onClickPrivacy();
        void onClickConfirm(boolean checkAuth);
    }

    /**
     * Reads the context back through a WeakReference. The parameter keeps a strong hold on the
     * object for the whole call, so the result is the passed context, or null when null is passed.
     */
    public static Context getSafeContext(Context context) {
        Reference<Context> contextRef = new WeakReference<>(context);
        if (contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference<>(context);
        }
        return contextRef.get();
    }


    /**
     * Single-button dialog whose button label comes from a string resource id. Alignment here
     * follows the measured line count rather than isSingleLine. OK calls the listener, when
     * present, and then dismisses the dialog.
     */
    public static AlertDialog showSingleBtnDialog(Context context, String title, String content, @StringRes int buttonText, boolean cancelable, final OnClickSingleButtonListener lisenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dorbevo_dialog_information, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.transparent_background_dialog).setView(view)
                .create();
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(content);
        // Runs before every draw of the message, once layout has worked out the real line count.
        // One line is centered; two or more lines are start-aligned. Returning true lets each draw
        // go ahead.
        tvMessage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if(tvMessage.getLineCount() <= 1) {
                            tvMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        } else {
                            tvMessage.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                        }
                        return true;
                    }
                });
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setText(buttonText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lisenter != null) {
                    lisenter.onClick();
                }
                dialog.dismiss();
            }
        });
        // Only taps outside the window are governed here; the back key still cancels, because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(cancelable);
        // The window width is set after show(), once the dialog window is up, and the changed
        // attributes are written back with setAttributes.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(dMetrics);
        // Width is 80% of the display width, truncated by the int cast; for example, 1080 px gives
        // 864 px and 1081 px gives 864.8, which becomes 864.
        params.width = (int)((float)(dMetrics.widthPixels) * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Information dialog built on the same layout as showSingleBtnDialog. A null or empty
     * buttonText keeps the label from the layout. cancelable is applied with setCancelable, so it
     * covers the back key as well. The OK button only notifies the listener; closing is left to
     * whoever holds the returned dialog.
     */
    public static AlertDialog showInformationDialog(Context context, String title, String content, String buttonText, boolean cancelable, final OnClickInformationDialogLisenter lisenter) {
        Context safeContext = getSafeContext(context);
        View view = LayoutInflater.from(safeContext).inflate(R.layout.dorbevo_dialog_information, null);
        final AlertDialog dialog = new AlertDialog.Builder(safeContext, R.style.transparent_background_dialog).setView(view)
                .create();
        dialog.setCancelable(cancelable);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(content);
        // Alignment is fixed here, before layout, by comparing the measured text width with the
        // estimated free width. getTextSize is the size from the layout in pixels, and 48 dp is
        // the horizontal margin taken off.
        tvMessage.setTextAlignment(isSingleLine(context,content,tvMessage.getTextSize(), 48) ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_VIEW_START);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        Button btnOk = view.findViewById(R.id.btnOk);
        if(!TextUtils.isEmpty(buttonText)) {
            btnOk.setText(buttonText);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lisenter != null) {
                    lisenter.onConfirmClick();
                }
            }
        });
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        params.width = (int)(displayMetrics.widthPixels * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        return dialog;
    }

    /**
     * Upgrade dialog with a close icon and a remind text. visible switches the remind text between
     * VISIBLE and INVISIBLE, isTitleDisMissWithKeyDown does the same for the title, and isDismiss
     * decides whether OK closes the dialog before it notifies the listener.
     */
    public static AlertDialog showUpgradeDialog(Context context, String title, String content, String buttonText, boolean cancelable, boolean visible,
                                                boolean isTitleDisMissWithKeyDown, boolean isDismiss, final OnClickUpgradeDialogListener lisenter) {
        Context safeContext = getSafeContext(context);
        View view = LayoutInflater.from(safeContext).inflate(R.layout.dialog_dorbevo_upgrade, null);
        final AlertDialog dialog = new AlertDialog.Builder(safeContext, R.style.transparent_background_dialog).setView(view)
                .create();
        dialog.setCancelable(cancelable);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(content);
        tvMessage.setTextAlignment(isSingleLine(context,content,tvMessage.getTextSize(), 48) ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_VIEW_START);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        Button btnOk = view.findViewById(R.id.btnOk);

        if(!TextUtils.isEmpty(buttonText)) {
            btnOk.setText(buttonText);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isDismiss false the dialog stays open after OK, so the listener or caller
                // must close it.
                if (isDismiss) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
                if (lisenter != null) {
                    lisenter.onConfirmClick();
                }
            }
        });

        // The close icon and the remind text always dismiss first and then report to the listener.
        ImageView ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (lisenter != null) {
                    lisenter.onCloseClick();
                }
            }
        });

        TextView tvRemind = view.findViewById(R.id.tvRemind);
        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (lisenter != null) {
                    lisenter.onDontRemindClick();
                }
            }
        });

        // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift
        // when they are turned off.
        tvRemind.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setVisibility(isTitleDisMissWithKeyDown ? View.VISIBLE :  View.INVISIBLE);

        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        params.width = (int)(displayMetrics.widthPixels * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        return dialog;
    }


    /**
     * Makes the view visible before it starts the animation, so the fade from alpha 0 to 1 over
     * 500 ms is drawn. The set's duration is pushed down to the alpha animation it contains, and
     * the listener gets start and end events.
     */
    public static void showWithAlphaAnim(View rootView, Animation.AnimationListener lisenter) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        animationSet.setAnimationListener(lisenter);
        rootView.setVisibility(View.VISIBLE);
        rootView.startAnimation(animationSet);

    }

    /**
     * Starts a fade from alpha 1 to 0 over duration ms, then sets the view to GONE straight away
     * rather than waiting for the animation to end. The listener, which may be null, is attached
     * to the animation set.
     */
    public static void hideWithAlphaAnim(View rootView, int duration, Animation.AnimationListener lisenter) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(duration);
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        animationSet.setAnimationListener(lisenter);
        rootView.startAnimation(animationSet);
        rootView.setVisibility(View.GONE);
    }

    /**
     * Uses a 500 ms fade and no listener.
     */
    public static void hideWithAlphaAnim(View rootView) {
        hideWithAlphaAnim(rootView, 500, null);
    }

    /**
     * Resolves the title and message ids, keeps confirmText as given, and makes the dialog
     * cancelable by outside touch.
     */
    public static AlertDialog showConfirmDialog(Context context, int titleId, int messageId, String confirmText, final OnClickSingleButtonListener lisenter) {
        return showConfirmDialog(context, context.getString(titleId), context.getString(messageId), confirmText,true, lisenter);
    }


    /**
     * Resolves only the title and message here; the two button ids are resolved by the
     * String-title, String-content overload it calls.
     */
    public static AlertDialog showConfirmWithSubMsgDialog(Context context, int titleId, int messageId, @StringRes int cancelText, @StringRes int confirmText, final OnClickConfirmButtonListener lisenter) {
        return showConfirmWithSubMsgDialog(context, context.getString(titleId), context.getString(messageId), cancelText, confirmText, lisenter);
    }

    /**
     * Resolves all four resource ids and passes cancelable through unchanged.
     */
    public static AlertDialog showConfirmWithSubMsgDialog(Context context, int titleId, int messageId, @StringRes int cancelText, @StringRes int confirmText, boolean cancelable, final OnClickConfirmButtonListener lisenter) {
        return showConfirmWithSubMsgDialog(context, context.getString(titleId), context.getString(messageId), context.getString(cancelText), context.getString(confirmText), cancelable, lisenter);
    }

    /**
     * Uses R.string.confirm as the button label.
     */
    public static AlertDialog showConfirmDialog(Context context, int titleId, int messageId, final OnClickSingleButtonListener lisenter) {
        return showConfirmDialog(context, titleId, messageId, R.string.confirm, lisenter);
    }

    /**
     * Uses R.string.cancel_upper_case for the left button and R.string.confirm_upper for the right
     * one.
     */
    public static AlertDialog showConfirmWithSubMsgDialog(Context context, int titleId, int messageId, final OnClickConfirmButtonListener lisenter) {
        return showConfirmWithSubMsgDialog(context, titleId, messageId, R.string.cancel_upper_case, R.string.confirm_upper, lisenter);
    }

    public static AlertDialog showConfirmDialog(Context context, int titleId, int messageId, @StringRes int buttonText, final OnClickSingleButtonListener lisenter) {
        return showConfirmDialog(context, context.getString(titleId), context.getString(messageId), context.getString(buttonText),true, lisenter);
    }

    /**
     * Here the message parameter is already text and is passed on as the content unchanged.
     */
    public static AlertDialog showConfirmWithSubMsgDialog(Context context, int titleId, String messageId, @StringRes int cancelText, @StringRes int confirmText, final OnClickConfirmButtonListener lisenter) {
        return showConfirmWithSubMsgDialog(context, context.getString(titleId), messageId, context.getString(cancelText), context.getString(confirmText), true, lisenter);
    }

    /**
     * Resolves the title and button ids; content is used as given.
     */
    public static AlertDialog showConfirmDialog(Context context, int titleId, String content, int buttonText, boolean cancelable, final OnClickSingleButtonListener lisenter) {
        return showConfirmDialog(context, context.getString(titleId), content, context.getString(buttonText), cancelable, lisenter);
    }

    /**
     * Resolves the message id and passes both button ids on to be resolved further down.
     */
    public static AlertDialog showConfirmWithSubMsgDialog(Context context, String titleId, int messageId, @StringRes int cancelText, @StringRes int confirmText, final OnClickConfirmButtonListener lisenter) {
        return showConfirmWithSubMsgDialog(context, titleId, context.getString(messageId), cancelText, confirmText, lisenter);
    }

    /**
     * Resolves only the button label id.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String content, int confirmText, boolean cancelable, final OnClickSingleButtonListener lisenter) {
        return showConfirmDialog(context, title, content, context.getString(confirmText), cancelable, lisenter);
    }

    public static AlertDialog showConfirmWithSubMsgDialog(Context context, String title, String content, @StringRes int cancelText, @StringRes int confirmText, final OnClickConfirmButtonListener lisenter) {
        return showConfirmWithSubMsgDialog(context, title, content, context.getString(cancelText), context.getString(confirmText), true, lisenter);
    }

    /**
     * Makes the dialog cancelable by outside touch.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String content, String confirmText, final OnClickSingleButtonListener lisenter) {
        return showConfirmDialog(context, title, content, confirmText,true, lisenter);
    }

    /**
     * Does the work for every showConfirmDialog overload: it inflates the confirm layout, sets the
     * title, message and button text, and makes OK call the listener before it dismisses.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String content, String confirmText, boolean cancelable, final OnClickSingleButtonListener lisenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comfirm_new_style, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.transparent_background_dialog).setView(view)
                .create();
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        final TextView tvContent = view.findViewById(R.id.tvMessage);
        tvContent.setText(content);
        isSingleLine(context,content,tvContent.getTextSize(), 48);

        Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setText(confirmText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.onClick();
                }
                dialog.dismiss();
            }
        });
        // Only outside taps are controlled; the back key is not restricted here.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(dMetrics);
        // Same sizing as the other dialogs: 80% of the display width, truncated to int.
        params.width = (int) ((float) dMetrics.widthPixels * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Estimates whether msg fits on one line at textSize across the dialog width (80% of the
     * screen width) minus paddingStartEnd dp. For example, on a 1080 px screen at density 3, the
     * dialog is 864 px and 48 dp is 144 px, which leaves 720 px for the text.
     */
    private static boolean isSingleLine(Context context , String msg, float textSize, int paddingStartEnd){
        // A null message is treated as fitting on one line, so callers center it.
        if(msg == null){
            return true;
        }
        // The paint has only its text size set, so the measurement uses the default typeface and
        // ignores the TextView's own typeface and letter spacing.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        float measureTextWidth = textPaint.measureText(msg);
        // The free width comes from DisplayUtil's stored screen width, not from this dialog
        // window, with the padding converted from dp to px for the given context.
        float deviceWidth = DisplayUtil.SCREEN_WIDTH_PX * 0.8f - DisplayUtil.dpToPx(context, paddingStartEnd);
        // The comparison is strict: with 720 px free, 700 px of text counts as one line, but
        // exactly 720 px counts as more than one.
        return measureTextWidth < deviceWidth;

    }

    /**
     * Does the work for every showConfirmWithSubMsgDialog overload. The cancel and OK buttons each
     * call their listener method first and then dismiss the dialog.
     */
    public static AlertDialog showConfirmWithSubMsgDialog(Context context, String title, String content, String cancelText, String confirmText, boolean cancelable, final OnClickConfirmButtonListener lisenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comfirm_cancel_new_style, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.transparent_background_dialog).setView(view)
                .create();
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        final TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(content);
        isSingleLine(context,content,tvMessage.getTextSize(), 48);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.onClickLeft();
                }
                dialog.dismiss();
            }
        });

        Button btnOk = view.findViewById(R.id.btnOk);
        btnOk.setText(confirmText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.onClickRight();
                }
                dialog.dismiss();
            }
        });
        // setCancelable covers the back key too; passing false blocks both the back key and
        // outside taps.
        dialog.setCancelable(cancelable);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(dMetrics);
        params.width = (int) ((float) dMetrics.widthPixels * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        return dialog;
    }

}
