/*
 * Shows and hides one app-wide loading toast through a static controller, and shows plain text
 * toasts.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import android.content.Context;

import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

public class DialogUtil {

    /**
     * Shared by every caller. It is null whenever no loading toast is held, and showLoading relies
     * on that to decide whether to build a new one.
     */
    static IThingLoadingToastController loadingToastController;

    public static void hideLoading(){
        if(loadingToastController!=null){
            loadingToastController.dismiss();
            // Clearing the field makes the next showLoading build a fresh controller instead of
            // reusing the dismissed one.
            loadingToastController =null;
        }
    }

    public static void showLoading(Context context){
        if(loadingToastController==null){
            loadingToastController = ThingLoadingToastController.newBuilder()
                    .setTips("")
                    .setDismissTime(0).setDimBehind(true);
        }
        // With a null context the controller is still built and kept, but nothing is shown until a
        // later call passes a context.
        if(context!=null) {
            loadingToastController.show(context);
        }
    }

    public static void showToast(Context context,String msg){
        ThingToast.show(context,msg);
    }

}
