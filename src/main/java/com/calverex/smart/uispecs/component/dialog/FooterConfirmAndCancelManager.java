package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Confirm and cancel buttons. */
public class FooterConfirmAndCancelManager implements IFooterManager {
    private final String cancelText;
    private final String confirmText;
    private final BooleanConfirmAndCancelListener listener;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    @Override
    public void apply(AlertDialog.Builder builder) {
        builder.setPositiveButton(confirmText, (d, w) -> {
            if (listener != null) listener.onConfirm(null);
        });
        builder.setNegativeButton(cancelText, (d, w) -> {
            if (listener != null) listener.onCancel(null);
        });
    }
}
