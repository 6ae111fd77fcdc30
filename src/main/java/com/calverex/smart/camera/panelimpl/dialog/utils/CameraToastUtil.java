/*
 * Static helpers that show toasts. Each call takes a lazily created singleton, asks the dialog
 * micro-service for an IToast, and uses a ToastAdapter when the service returns none. Resource ids
 * are turned into text, and for one overload a drawable, through the given Context before the call
 * is forwarded.
 */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

import com.calverex.smart.camera.panelimpl.dialog.IPCDefaultDialogMircoServiceImpl;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.dialog.IToast;
import com.calverex.smart.ipc.panel.api.dialog.service.AbsCameraDialogMicroService;
import com.calverex.smart.ipc.panel.api.dialog.service.ICameraDialogMicroService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CameraToastUtil {
    /**
     * Private singleton used only by the static helpers.
     */
    private static CameraToastUtil toastUtil;

    /**
     * Double-checked creation, as in CameraDialogUtil.getInstance.
     */
    private static CameraToastUtil getInstance(){
        if (toastUtil == null){
            synchronized (CameraToastUtil.class) {
                if (toastUtil == null) {
                    toastUtil = new CameraToastUtil();
                }
            }
        }
        return toastUtil;
    }

    private static ICameraDialogMicroService getService() {
        return MicroServiceHelper.create(AbsCameraDialogMicroService.class).setDefaultServiceImpl(IPCDefaultDialogMircoServiceImpl.class).getService(ICameraDialogMicroService.class);
    }

    /**
     * Toast
     */
    public IToast getToast() {
        // The service is looked up again on every toast, and a null result falls back to a new
        // ToastAdapter.
        IToast find = getService().getToast().getResult();
        return find == null ? new ToastAdapter() : find;
    }

    public static void showTipToast(Context context, int resId, int type) {
        // Both the text and the drawable come from the context's resources. The toast is short,
        // centred and has zero offsets.
        getInstance().getToast().showToast(context, context.getResources().getString(resId),
                context.getResources().getDrawable(type),
                Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public static void showTipToast(Context context, int resId, int type, int duration, int gravity, int xOffset, int yOffset) {
        // Shows the resolved text with Toast.LENGTH_LONG through the three-argument showToast.
        getInstance().getToast().showToast(context, context.getString(resId), 
                Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        getInstance().getToast().showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(String msg) {
        // Uses the context from AppUtils.getContext() with the two-argument showToast, so no
        // caller context is needed.
        getInstance().getToast().showToast(AppUtils.getContext(), msg);
    }

    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }

    public static void shortToast(Context context, String msg) {
        getInstance().getToast().showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration, int gravity) {
        getInstance().getToast().showToast(context, msg, duration, gravity);
    }

    public static void showToast(Context context, int resId) {
        // A null context is replaced with AppUtils.getContext() before it is used to resolve the
        // string.
        if (context == null) {
            context = AppUtils.getContext();
        }

        showToast(context, context.getString(resId));
    }

    public static void showToast(@NotNull Context context, @NotNull String text, int showImg) {
        getInstance().getToast().showToast(context, text, showImg);
    }

    public static void showToast(@NotNull Context context, @Nullable String text, @Nullable Drawable drawable, int duration, int gravity, int xOffset, int yOffset) {
        // Forwards only the context and text, with Toast.LENGTH_LONG.
        getInstance().getToast().showToast(context, text, Toast.LENGTH_LONG);
    }
}
