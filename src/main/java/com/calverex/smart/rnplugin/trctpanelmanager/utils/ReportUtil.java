package com.calverex.smart.rnplugin.trctpanelmanager.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Collections;

/** A fault of a panel module's call: logged, and reported to the app's statistics (event "rn_panel_error"). */
public final class ReportUtil {
    private ReportUtil() {
    }

    public static void error(String message) {
        L.e("TRCTPanelManager", String.valueOf(message));
        StatService stat = MicroContext.getServiceManager() == null ? null
                : (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (stat != null) {
            stat.event("rn_panel_error", Collections.singletonMap("message", String.valueOf(message)));
        }
    }
}
