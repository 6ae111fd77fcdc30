/*
 * Builds platform alert dialogs through one shared builder and relays their button and list clicks
 * to small listener interfaces. Every show method calls show() before returning the dialog, so
 * callers get a dialog already on screen. Overloads narrow to a few bodies: the confirm-only
 * dialog, the confirm/cancel dialogs with default or custom texts, the list dialogs, and one input
 * dialog. The input dialog overrides the confirm button after show() so its listener can keep the
 * dialog open. A null listener is accepted everywhere and only turns a click into a plain close.
 */
package com.calverex.smart.uispecs.component.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;

import java.util.Map;

/** The UI kit's confirm and choose dialogs, shown as plain alert dialogs. */
public final class FamilyDialogUtils {
    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /**
     * which is the zero-based index into the items the dialog was given.
     */
    public interface SingleChooseListener {
        void onChoose(int which);

        void onCancelClick();
    }

    /** A choice dialog's listener: each choice as it is made, then confirm (with the choice) or cancel. */
    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void onChoose(Object data);
    }

    /**
     * A quick-control dialog's listener: each page reports its value by the page's position as it changes, when a
     * countdown starts and when a drag stops; cancel gets every page's last value by position.
     */
    public interface ConfirmReturnListener extends IDialogListener {
        void onCancel(Map<Integer, Object> map);

        void onChange(int position, Object dpResult);

        void onStartCount(int position, Object dpResult);

        void onStop(int position, Object dpResult);
    }

    private FamilyDialogUtils() {
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either leaves the title or message area out.
     */
    private static AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        return builder;
    }

    /** A message with an OK button that only closes it. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message) {
        // The cast picks the ConfirmListener overload; a bare null would match both four-argument
        // overloads and not compile.
        return showConfirmAndCancelDialog(context, title, message, (ConfirmListener) null);
    }

    /** A message with one confirm button. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, ConfirmListener listener) {
        // As with every alert button here, the platform closes the dialog after the click listener
        // returns.
        AlertDialog dialog = builder(context, title, message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, ConfirmAndCancelListener listener) {
        AlertDialog dialog = builder(context, title, message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    // Only the cancel button reaches onCancelClick; closing with back or a touch
                    // outside calls neither method.
                    if (listener != null) listener.onCancelClick();
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, ConfirmAndCancelListener listener) {
        AlertDialog dialog = builder(context, title, message)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, boolean cancelable, ConfirmAndCancelListener listener) {
        // With cancelable false, back and a touch outside do not close the dialog, so only the
        // buttons do.
        AlertDialog dialog = builder(context, title, message).setCancelable(cancelable)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = builder(context, title, message).setCancelable(cancelable);
        // A null text leaves that button out; with both null the dialog has no buttons and closes
        // only by back or outside touch when cancelable.
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, (d, w) -> {
                // The listener gets the dialog's own interface, which it can use for further calls
                // on the dialog.
                if (listener != null) listener.onConfirm(d);
            });
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, w) -> {
                if (listener != null) listener.onCancel(d);
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                    String cancelText, BooleanConfirmAndCancelListener listener) {
        // Defaults to cancelable, so back and an outside touch close it.
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, true, listener);
    }

    public static Dialog showConfirmAndCancelDialogWithCancleAble(Activity activity, String title, String message, String confirmText,
                                                                  String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        // The activity is passed on as a plain Context.
        return showConfirmAndCancelDialog(activity, title, message, confirmText, cancelText, cancelable, listener);
    }

    public static Dialog showConfirmAndCancelDialogWithCancleAble(Context activity, String title, String message, String confirmText,
                                                                  String cancelText, boolean cancelable, boolean outsideCancelable,
                                                                  BooleanConfirmAndCancelListener listener) {
        Dialog dialog = showConfirmAndCancelDialog(activity, title, message, confirmText, cancelText, cancelable, listener);
        // Set after show on the returned dialog; on the platform's Dialog, true here also makes
        // the dialog cancelable again even when cancelable was false.
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        return dialog;
    }

    /** The same dialog from the bottom of the screen; the colours are the buttons' text colours. */
    public static Dialog showBottomConfirmAndCancelDialog(Context context, String title, String message, String confirmText,
                                                          String cancelText, int confirmColor, int cancelColor, boolean cancelable,
                                                          BooleanConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirmText, cancelText, cancelable, listener);
    }

    public static Dialog showBottomChooseDialog(Context context, String title, String message, String[] items, String cancelText,
                                                SingleChooseListener listener) {
        AlertDialog dialog = builder(context, title, null)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onChoose(which);
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** An edit-text dialog holding content, with OK and cancel; save hands the text to the listener, which says whether it closes. */
    public static Dialog showInputDialog(Context context, String title, String message, String hint, String content,
                                         SaveListener listener) {
        // The platform's own OK and cancel strings stand in for the button texts.
        return showInputDialog(context, title, message, hint, content, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), listener);
    }

    /** A message with one confirm button (confirmText); the listener hears the confirm. */
    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           ConfirmAndCancelListener listener) {
        AlertDialog dialog = builder(context, title, message)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** A confirm (to delete or leave something) with OK and cancel; the listener hears which. */
    public static Dialog showDeleteConfirmDialog(Context context, String title, String message,
                                                 ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, listener);
    }

    /** A tip with one OK button. */
    public static Dialog simpleTipDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = builder(context, null, message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * An edit-text dialog (title, message, hint, the text it starts with); confirm hands the text to the
     * listener, which answers whether the dialog closes.
     */
    public static Dialog showInputDialog(Context context, String title, String message, String hint, String text,
                                         String confirmText, String cancelText, SaveListener listener) {
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        input.setText(text);
        // The confirm button is created with no handler so that it exists; the handler is attached
        // after show.
        final AlertDialog dialog = builder(context, title, message)
                .setView(input)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
        dialog.show();
        // getButton returns the button only once the dialog is shown. The handler set here
        // replaces the platform's auto-close, so the dialog stays open unless this code dismisses
        // it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The text is read at click time; with no listener the dialog always closes, otherwise
            // only when onConfirm returns true.
            if (listener == null || listener.onConfirm(input.getText().toString())) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /** An edit-text dialog as showInputDialog, whose confirm does nothing while the text is empty (panelmore: the voice names). */
    public static Dialog showInputNotEmptyDialog(Context context, String title, String message, String hint, String text,
                                                 String confirmText, String cancelText, SaveListener listener) {
        // Wraps the caller's listener so empty input is stopped before the caller sees it.
        return showInputDialog(context, title, message, hint, text, confirmText, cancelText, new SaveListener() {
            @Override
            public boolean onConfirm(String etContent) {
                // A null or "" entry returns false, so the dialog stays open and the caller is not
                // told; " " is not empty and passes through.
                if (TextUtils.isEmpty(etContent)) return false;
                return listener == null || listener.onConfirm(etContent);
            }

            @Override
            public void onCancel() {
                if (listener != null) listener.onCancel();
            }
        });
    }

    /** What an edit-text dialog's save and cancel do; onConfirm answers whether the dialog may close. */
    public interface SaveListener {
        boolean onConfirm(String etContent);

        void onCancel();
    }

    /** A choice list with neither title nor cancel button. */
    public static Dialog showBottomChooseDialog(Context context, String[] items, SingleChooseListener listener) {
        // Null title and message go through to the five-argument list overload, which leaves both
        // areas out.
        return showBottomChooseDialog(context, null, null, items, listener);
    }

    /** A choice list without a cancel button (back or a touch outside cancels). */
    public static Dialog showBottomChooseDialog(Context context, String title, String message, String[] items,
                                                SingleChooseListener listener) {
        AlertDialog dialog = builder(context, title, null)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onChoose(which);
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** A choice among [items] (the message under them); a choice or cancel goes to the listener. */
    public static Dialog showChooseDialog(Context context, String title, String message, String[] items, boolean cancelable,
                                          SingleChooseListener listener) {
        // The builder gets no message here, since the alert's message area and item list do not
        // show together; the message is added as a view instead.
        AlertDialog.Builder builder = builder(context, title, null)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onChoose(which);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                })
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(message)) {
            // A plain TextView set as the dialog's view, so the message shows alongside the list
            // instead of replacing it.
            android.widget.TextView messageView = new android.widget.TextView(context);
            messageView.setText(message);
            builder.setView(messageView);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A title over a custom view with OK and cancel; each button goes to the listener. */
    public static Dialog showCustomDialog(Context context, String title, android.view.View view, ConfirmAndCancelListener listener) {
        // The caller's view becomes the dialog body; it is not removed from any earlier parent
        // first.
        AlertDialog dialog = builder(context, title, null)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) listener.onCancelClick();
                })
                .create();
        dialog.show();
        return dialog;
    }

    public interface SingleChoiceDialogListener {
        void onConfirmClick(int checkItem);

        void onCancelClick();
    }

    /** A single choice among [items], [checkedItem] marked; confirm gives the marked one. */
    public static Dialog singleChoiceDialog(Context context, String title, String message, String[] items, int checkedItem,
                                            SingleChoiceDialogListener listener) {
        // A one-element array, because the lambdas can capture only effectively final locals yet
        // must update the marked item. It starts at checkedItem, so OK with no tap reports that
        // value; -1, the platform's no-selection value, would be reported as -1.
        int[] checked = {checkedItem};
        AlertDialog dialog = builder(context, title, null)
                .setSingleChoiceItems(items, checkedItem, (d, which) -> checked[0] = which)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onConfirmClick(checked[0]);
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    // Back or an outside touch closes without calling either listener method.
                    if (listener != null) listener.onCancelClick();
                })
                .create();
        dialog.show();
        return dialog;
    }
}
