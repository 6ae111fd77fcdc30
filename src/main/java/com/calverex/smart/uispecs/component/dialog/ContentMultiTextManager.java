package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A FamilyDialog content that lists texts to choose from; the listener's confirm is told the chosen index. */
public class ContentMultiTextManager {
    private final String[] items;
    private final BooleanConfirmAndCancelListener listener;

    public ContentMultiTextManager(Context context, String[] items, boolean noTitle, BooleanConfirmAndCancelListener listener) {
        this.items = items;
        this.listener = listener;
    }

    void apply(AlertDialog.Builder builder) {
        builder.setItems(items, (d, which) -> {
            if (listener != null) listener.onConfirm(which);
        });
    }
}
