/*
 * Shows the dialog for a permission refused for good, built from an optional RationaleBean; the
 * Builder takes the activity and the bean, and show does the rest.
 */
package com.calverex.utilscore.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.calverex.utilscore.bean.RationaleBean;
import com.calverex.utilscore.thingpermission.R;

/**
 * The dialog shown once a permission is denied for good: it tells why the permission is needed and
 * its positive button opens the app's system settings page.
 */
public class AppSettingsDialog {
    private final Activity activity;
    private final RationaleBean rationale;

    private AppSettingsDialog(Activity activity, RationaleBean rationale) {
        this.activity = activity;
        this.rationale = rationale;
    }

    public void show() {
        // A dialog the bean already carries wins, and none of the texts, theme or buttons below
        // apply.
        if (rationale != null && rationale.getDialog() != null) {
            rationale.getDialog().show();
            return;
        }
        // With no bean, or a theme id of zero or less, the activity's default dialog theme is
        // used.
        AlertDialog.Builder builder = rationale != null && rationale.getmTheme() > 0
                ? new AlertDialog.Builder(activity, rationale.getmTheme()) : new AlertDialog.Builder(activity);
        String title = rationale == null ? null : rationale.getTitle();
        String text = rationale == null ? null : rationale.getRationaleText();
        // The dialog is not cancelable, so the user must press a button. An empty title or text
        // falls back to string resources, and without a bean the buttons read "yes" and "no". The
        // positive button opens this app's system details page with request code 0x1d6e, which the
        // activity's onActivityResult receives, and the negative button only dismisses.
        builder.setCancelable(false)
                .setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.title_settings_dialog) : title)
                .setMessage(TextUtils.isEmpty(text) ? activity.getString(R.string.rationale_ask_again) : text)
                .setPositiveButton(rationale == null ? "yes" : rationale.getmPositiveButtonText(), (dialog, which) ->
                        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", activity.getPackageName(), null)), 0x1d6e))
                .setNegativeButton(rationale == null ? "no" : rationale.getmNegativeButtonText(), null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private RationaleBean rationale;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRationaleBean(RationaleBean rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, rationale);
        }
    }
}
