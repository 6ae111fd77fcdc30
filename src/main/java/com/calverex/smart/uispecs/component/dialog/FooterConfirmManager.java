/*
 * Adds one positive button whose click calls onConfirm with null. Only the one-argument apply is
 * overridden, so FamilyDialog's two-argument call goes through the interface default and the
 * content reader is dropped.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** One confirm button. */
public class FooterConfirmManager implements IFooterManager {
    private final BooleanConfirmAndCancelListener listener;
    private final String confirmText;

    public FooterConfirmManager(Context context, BooleanConfirmAndCancelListener listener, String confirmText) {
        this.listener = listener;
        this.confirmText = confirmText;
    }

    @Override
    public void apply(AlertDialog.Builder builder) {
        builder.setPositiveButton(confirmText, (d, w) -> {
            if (listener != null) listener.onConfirm(null);
        });
    }
}
