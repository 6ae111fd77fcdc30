/*
 * Implements IToast by showing an Android Toast, defaulting to LENGTH_SHORT, and passes each toast
 * through ToastNougat.hook before it is shown.
 */
package com.calverex.utilscore.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 默认 提示
 */
class DefaultToast implements IToast {


    public DefaultToast() {
    }

    @Override
    public void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }


    @Override
    public void show(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        ToastNougat.hook(toast);
        toast.show();
    }


}
