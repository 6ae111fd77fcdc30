/*
 * Builds an AlertDialog once, in the constructor, from an offered version, and shows it when show
 * is called. The bean's level decides whether the back button or an outside tap can dismiss it.
 */
package com.calverex.smart.upgrade.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calverex.smart.upgrade.bean.UpdateBean;

/** Offers a new app version: its title and text, and a button opening its download page. */
public class NewUpdateDialog {
    private final AlertDialog dialog;

    public NewUpdateDialog(Context context, UpdateBean bean, DialogInterface.OnDismissListener dismissListener) {
        // Level 3 makes the dialog uncancelable, so only OK closes it. Any other level, the unset
        // 0 included, allows cancelling.
        dialog = new AlertDialog.Builder(context)
                .setTitle(bean.getTitle())
                .setMessage(bean.getMessage())
                .setCancelable(bean.getUpgradeLevel() != 3)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The url is read when OK is clicked, not when the dialog is built. A null url
                    // just closes the dialog.
                    if (bean.getUrl() != null) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                    }
                })
                .create();
        // Runs after OK as well as after a cancel, since an AlertDialog button dismisses its
        // dialog.
        dialog.setOnDismissListener(dismissListener);
    }

    public void show() {
        dialog.show();
    }
}
