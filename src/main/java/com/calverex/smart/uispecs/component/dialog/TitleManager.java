/*
 * Shows one text on an AlertDialog, either as its message or as its title. getContentView instead
 * builds a centred, full-width TextView of the same text for dialogs put together from views.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The text of a FamilyDialog (shown as its message when asked, else as its title). */
public class TitleManager extends ITitleManager {
    private final String text;
    private final boolean asMessage;
    private final Context context;

    public TitleManager(Context context, String text, boolean asMessage) {
        this.text = text;
        this.asMessage = asMessage;
        this.context = context;
    }

    @Override
    public View getContentView() {
        // A new TextView is made on each call and none is kept, so each caller gets a view of its
        // own.
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void apply(AlertDialog.Builder builder) {
        // As a message, the text sets no title, so the dialog shows no title bar text.
        if (asMessage) builder.setMessage(text);
        else builder.setTitle(text);
    }
}
