/*
 * Each builder creates an AlertDialog, shows it at once and returns it so the caller can dismiss
 * it later. All but the input dialog are uncancelable, so a button or the returned object is the
 * only way out. One listener serves every button; its which argument (BUTTON_POSITIVE,
 * BUTTON_NEGATIVE, BUTTON_NEUTRAL) tells them apart. The input dialog instead puts View click
 * handlers on its buttons after showing, so pressing them does not close it.
 */
package com.calverex.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The web container's plain dialogs. */
public final class DialogUtil {
    private DialogUtil() {
    }

    /** A message with one button (BUTTON_POSITIVE). */
    public static AlertDialog simpleTipDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Uncancelable, so back and outside taps do nothing. The button still dismisses the dialog
        // after calling the listener, even when the listener is null.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /** A message with confirm (BUTTON_POSITIVE) and cancel (BUTTON_NEGATIVE). */
    public static AlertDialog simpleConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, and both dismiss the dialog after it runs.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog simpleSmartDialog(Context context, int messageId, DialogInterface.OnClickListener listener) {
        // Resolves messageId as a string resource here; an id with no string throws
        // Resources.NotFoundException.
        return simpleTipDialog(context, context.getString(messageId), listener);
    }

    /**
     * Passes straight to simpleTipDialog, so the dialog has a single OK button.
     */
    public static AlertDialog simpleSmartDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return simpleTipDialog(context, message, listener);
    }

    /** A titled message with up to three buttons (a null text leaves its button out). */
    public static AlertDialog customDialog(Context context, String title, String message, String positive, String negative,
                                           String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false);
        if (positive != null) builder.setPositiveButton(positive, listener);
        if (negative != null) builder.setNegativeButton(negative, listener);
        if (neutral != null) builder.setNeutralButton(neutral, listener);
        // With all three texts null the dialog has no buttons and, being uncancelable, can only be
        // closed through the returned object.
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** Told what the user typed (positive) or that the user cancelled (negative); the dialog is handed to close it. */
    public interface SimpleInputDialogInterface {
        /**
         * Neither callback closes the dialog, so the receiver calls dismiss on it when done, or
         * keeps it open, for example to reject the input.
         */
        void onPositive(DialogInterface dialog, String inputText);

        void onNegative(DialogInterface dialog);
    }

    /** A title, a message and a text field holding text, with OK and cancel. */
    public static AlertDialog simpleInputDialog(Context context, String title, String message, String text, boolean cancelable,
                                                final SimpleInputDialogInterface listener) {
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setText(text);
        // Buttons get null listeners here, and their real handlers are attached once the dialog is
        // shown.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // getButton gives the buttons only once the dialog is shown. Setting their View click
        // listeners replaces the built-in handling that would dismiss the dialog on any press.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.onPositive(dialog, input.getText().toString()));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onNegative(dialog));
        });
        dialog.show();
        return dialog;
    }
}
