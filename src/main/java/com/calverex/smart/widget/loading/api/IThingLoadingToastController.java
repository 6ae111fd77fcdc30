package com.calverex.smart.widget.loading.api;

import android.content.Context;

public interface IThingLoadingToastController {
    /** Shows the loading toast over the context's screen. */
    void show(Context context);

    void dismiss();
}
