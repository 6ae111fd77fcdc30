package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * The text field of a FamilyDialog: its hint and first text; what it holds when the dialog is
 * confirmed is handed to the footer's confirm listener.
 */
public class ContentInputManager {
    private final EditText input;
    private boolean deleteEnabled;

    public ContentInputManager(Context context, String hint, String text) {
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        input.setText(text);
    }

    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    /** Whether the field offers to clear its text. */
    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public String getText() {
        return input.getText().toString();
    }

    void apply(AlertDialog.Builder builder) {
        builder.setView(input);
    }
}
