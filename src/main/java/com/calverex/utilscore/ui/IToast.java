package com.calverex.utilscore.ui;

import android.content.Context;

/**
 * Shows a short message; ThingToastUtil uses it once it is set (ThingUtilsCore.init).
 */
public interface IToast {
    void show(Context context, String msg);

    void show(Context context, String msg, int duration);
}
