package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;

/** The buttons of a FamilyDialog. */
public interface IFooterManager {
    void apply(AlertDialog.Builder builder);

    /** As {@link #apply(AlertDialog.Builder)}; the confirm listener is handed what the dialog's content holds. */
    default void apply(AlertDialog.Builder builder, java.util.function.Supplier<Object> content) {
        apply(builder);
    }
}
