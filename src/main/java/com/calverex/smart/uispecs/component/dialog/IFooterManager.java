package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/** The buttons of a FamilyDialog. */
public interface IFooterManager {
    void apply(AlertDialog.Builder builder);

    /** As {@link #apply(AlertDialog.Builder)}; the confirm listener is handed what the dialog's content holds. */
    default void apply(AlertDialog.Builder builder, java.util.function.Supplier<Object> content) {
        apply(builder);
    }

    /** The buttons as a view of their own, for a dialog put together from views. */
    default View getContentView(Dialog dialog) {
        return null;
    }

    /** Told the dialog's content once the dialog is put together. */
    default void handleData(IContentManager content) {
    }
}
