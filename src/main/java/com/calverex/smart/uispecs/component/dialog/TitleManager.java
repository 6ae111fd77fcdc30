package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The text of a FamilyDialog (shown as its message when asked, else as its title). */
public class TitleManager implements ITitleManager {
    private final String text;
    private final boolean asMessage;

    public TitleManager(Context context, String text, boolean asMessage) {
        this.text = text;
        this.asMessage = asMessage;
    }

    @Override
    public void apply(AlertDialog.Builder builder) {
        if (asMessage) builder.setMessage(text);
        else builder.setTitle(text);
    }
}
