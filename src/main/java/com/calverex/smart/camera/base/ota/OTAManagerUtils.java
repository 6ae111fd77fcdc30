package com.calverex.smart.camera.base.ota;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

/** Opens a camera's firmware page (route update_firmware), its answer coming back under the request code. */
public final class OTAManagerUtils {
    private OTAManagerUtils() {
    }

    public static void checkUpgradeFirmware(Context context, String devId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(new UrlBuilder(context, "update_firmware").putExtras(bundle).setRequestCode(requestCode));
    }
}
