/*
 * Sets the builder's title and puts the tip in as the dialog's message. The tip is parsed as HTML
 * when tipIsHtml is set. The no-argument base constructor leaves mContentView null, so
 * getContentView returns null.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

/** A FamilyDialog's title with a tip under it (shown as its message). */
public class TitleAndTipManager extends ITitleManager {
    private final String title;
    private final String tip;
    private final boolean tipIsHtml;

    public TitleAndTipManager(Context context, String title, String tip, boolean tipIsHtml) {
        this.title = title;
        this.tip = tip;
        this.tipIsHtml = tipIsHtml;
    }

    @Override
    public void apply(AlertDialog.Builder builder) {
        builder.setTitle(title);
        // Html.fromHtml turns markup into styled text. A plain tip is shown as given.
        builder.setMessage(tipIsHtml ? Html.fromHtml(tip) : tip);
    }
}
