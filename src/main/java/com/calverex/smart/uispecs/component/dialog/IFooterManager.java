package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;

/** The buttons of a FamilyDialog. */
public interface IFooterManager {
    void apply(AlertDialog.Builder builder);
}
