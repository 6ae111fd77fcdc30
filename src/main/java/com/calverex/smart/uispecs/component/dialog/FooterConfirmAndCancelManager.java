/*
 * Puts a confirm (positive) and a cancel (negative) button on an AlertDialog.Builder and passes
 * their clicks to the listener. Confirm is given the dialog content's value, read at click time,
 * or "" when no content reader is given. Cancel is always given "".
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Confirm and cancel buttons. */
public class FooterConfirmAndCancelManager implements IFooterManager {
    private final String cancelText;
    private final String confirmText;
    private final BooleanConfirmAndCancelListener listener;
    private boolean confirmBold;
    private boolean cancelBold;
    private Integer confirmColor;
    private Integer cancelColor;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    /** {@code confirmBold}: whether the confirm button is drawn bold. */
    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, boolean confirmBold,
                                         BooleanConfirmAndCancelListener listener) {
        // Chains to the plain constructor first, so the bold flag is set after the texts and
        // listener.
        this(context, cancelText, confirmText, listener);
        this.confirmBold = confirmBold;
    }

    public void setConfirmBold(boolean confirmBold) {
        this.confirmBold = confirmBold;
    }

    public void setCancelBold(boolean cancelBold) {
        this.cancelBold = cancelBold;
    }

    /** The buttons' text colours (null keeps the dialog's own). */
    public void setConfirmAndCancelColor(Integer confirmColor, Integer cancelColor) {
        this.confirmColor = confirmColor;
        this.cancelColor = cancelColor;
    }

    @Override
    public void apply(AlertDialog.Builder builder) {
        // Without a content reader, confirm is handed "".
        apply(builder, null);
    }

    @Override
    public void apply(AlertDialog.Builder builder, java.util.function.Supplier<Object> content) {
        builder.setPositiveButton(confirmText, (d, w) -> {
            // content.get() runs on each click. With FamilyDialog's text field, the listener gets
            // the text as it stands then, e.g. what the user typed.
            if (listener != null) listener.onConfirm(content == null ? "" : content.get());
        });
        builder.setNegativeButton(cancelText, (d, w) -> {
            // A null listener leaves the click to the dialog's own button handling.
            if (listener != null) listener.onCancel("");
        });
    }
}
