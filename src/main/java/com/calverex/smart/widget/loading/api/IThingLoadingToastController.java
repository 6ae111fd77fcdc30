package com.calverex.smart.widget.loading.api;

import android.content.Context;

public interface IThingLoadingToastController {
    void show(Context context);

    void dismiss();
}
