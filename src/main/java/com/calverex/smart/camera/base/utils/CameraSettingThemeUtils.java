package com.calverex.smart.camera.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.camera.base.business.HBusiness;

/**
 * The theme of the settings pages a panel opens for a camera it holds (a station's sub-camera): the panel
 * sets its own when it shows, and a sub-camera's settings take the theme asked for theirs.
 */
public final class CameraSettingThemeUtils {
    private static int remoteSettingThemeId = CameraUIThemeUtils.THEME_LIGHT;

    private CameraSettingThemeUtils() {
    }

    public interface OnGetCameraUIConfigListener {
        void onSuccess();

        void onStart();
    }

    public static synchronized void setRemoteSettingThemeId(int themeId) {
        remoteSettingThemeId = themeId;
    }

    /**
     * Readies the settings of camera devId: their theme becomes themeId; panelVersion (1 the new camera
     * panel, 2 the others) names the panel whose settings open. The device's UI config is its device bean's
     * (uiName), kept by the SDK, so nothing is fetched: the listener hears start, then success on the main
     * thread.
     */
    public static void getCameraThemeUI(Context context, HBusiness business, String devId, int themeId,
                                        int panelVersion, OnGetCameraUIConfigListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        setRemoteSettingThemeId(themeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSuccess();
            }
        });
    }
}
