package com.calverex.smart.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

/** A loading indicator shown over a page until dismissed. */
public class ThingLoadingToastController implements IThingLoadingToastController {
    private Dialog dialog;

    public static ThingLoadingToastController newBuilder() {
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
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
