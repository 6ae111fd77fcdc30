package com.calverex.smart.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

/** The loading toast: a spinner over the screen until it is dismissed. */
public final class ThingLoadingToastController implements IThingLoadingToastController {
    private Dialog dialog;

    private ThingLoadingToastController() {
    }

    public static IThingLoadingToastController newBuilder() {
        return new ThingLoadingToastController();
    }

    @Override
    public void show(Context context) {
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
