/*
 * Builds a route named "update_firmware", puts the device id and night-mode flag in its extras
 * under the keys "devId" and "isNight", and hands it to UrlRouter to open.
 */
package com.calverex.smart.panel.ota.utils;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/** Opens a device's firmware page through its route. */
public final class OtaEntranceUtils {
    /**
     * Private, so the class is used only through its static method.
     */
    private OtaEntranceUtils() {
    }

    public static void navigateToOtaDetails(Context context, String devId, boolean isNight) {
        UrlBuilder urlBuilder = new UrlBuilder(context, "update_firmware");
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }
}
