package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** A FamilyDialog content that is a view of the caller's own. */
public class ContentCustomManager {
    private final View view;

    public ContentCustomManager(Context context, View view) {
        this.view = view;
    }

    void apply(AlertDialog.Builder builder) {
        builder.setView(view);
    }
}
