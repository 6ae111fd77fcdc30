package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.view.View;

/** The title part of a FamilyDialog. */
public interface ITitleManager {
    void apply(AlertDialog.Builder builder);

    /** The title as a view of its own (with layout params), for a dialog put together from views. */
    default View getContentView() {
        return null;
    }
}
