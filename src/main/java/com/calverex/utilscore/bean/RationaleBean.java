/*
 * Carries either a ready Dialog or the text, button labels and theme for a rationale prompt. These
 * values are set only through the three constructors and read back through getters.
 */
package com.calverex.utilscore.bean;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.utilscore.thingpermission.R;

public class RationaleBean {
    private String title;
    private String rationaleText;
    private String mPositiveButtonText = "yes";
    private String mNegativeButtonText = "no";
    private int mTheme;
    private Dialog dialog;

    /**
     * Only the dialog is set; title and text stay null, and the buttons keep the yes/no defaults.
     */
    public RationaleBean(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Uses the rationale_ask string resource as the text, with the default yes/no labels and theme
     * 0.
     */
    public RationaleBean(Context context) {
        this.rationaleText = context.getString(R.string.rationale_ask);
    }

    public RationaleBean(Context context, String title, String rationaleText, String positiveButtonText, String negativeButtonText, int theme) {
        this.title = title;
        this.rationaleText = rationaleText;
        // An empty or null text falls back to the rationale_ask resource. The button labels are
        // taken as passed, even when null, and replace the defaults.
        if (TextUtils.isEmpty(rationaleText)) {
            this.rationaleText = context.getString(R.string.rationale_ask);
        }
        this.mPositiveButtonText = positiveButtonText;
        this.mNegativeButtonText = negativeButtonText;
        this.mTheme = theme;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public String getRationaleText() {
        return rationaleText;
    }

    public String getTitle() {
        return title;
    }

    public String getmNegativeButtonText() {
        return mNegativeButtonText;
    }

    public String getmPositiveButtonText() {
        return mPositiveButtonText;
    }

    public int getmTheme() {
        return mTheme;
    }
}
