package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;

/** The title part of a FamilyDialog. */
public interface ITitleManager {
    void apply(AlertDialog.Builder builder);
}
