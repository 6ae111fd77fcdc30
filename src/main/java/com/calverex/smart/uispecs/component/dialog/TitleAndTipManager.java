package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A FamilyDialog's title with a tip under it. */
public class TitleAndTipManager extends TitleManager {
    private final String title;
    private final String tip;

    public TitleAndTipManager(Context context, String title, String tip, boolean asMessage) {
        super(context, title, asMessage);
        this.title = title;
        this.tip = tip;
    }

    @Override
    void apply(AlertDialog.Builder builder) {
        builder.setTitle(title);
        builder.setMessage(tip);
    }
}
