package com.calverex.smart.camera.base.ota;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;

/** A camera's firmware: checked for an upgrade, or its page opened (route update_firmware) with an answer under a request code. */
public final class OTAManagerUtils {
    private OTAManagerUtils() {
    }

    /** Checks the camera's firmware (the OTA check service's automatic check, which offers an upgrade it finds). */
    public static void checkUpgradeFirmware(Context context, String devId) {
        AbsOTACheckService service = MicroContext.getServiceManager().findServiceByInterface(AbsOTACheckService.class.getName());
        if (service != null) {
            service.autoCheck(context, devId);
        }
    }

    public static void checkUpgradeFirmware(Context context, String devId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(new UrlBuilder(context, "update_firmware").putExtras(bundle).setRequestCode(requestCode));
    }
}
