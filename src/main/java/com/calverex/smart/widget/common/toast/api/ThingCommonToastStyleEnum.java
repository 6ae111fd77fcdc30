package com.calverex.smart.widget.common.toast.api;

/** The common toast's kinds, each with its icon (the platform's own pictures). */
public enum ThingCommonToastStyleEnum {
    SUCCESS(android.R.drawable.checkbox_on_background),
    ERROR(android.R.drawable.ic_dialog_alert);

    public final int icon;

    ThingCommonToastStyleEnum(int icon) {
        this.icon = icon;
    }
}
