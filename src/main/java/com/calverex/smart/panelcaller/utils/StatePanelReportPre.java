/*
 * A singleton that sends one device_panel_open event per call to the StatService found through
 * MicroServiceManager. It also logs the same parameters under TAG_PRE.
 */
package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Reports a panel opening to the statistics service, when one is registered. */
public final class StatePanelReportPre {
    private static final StatePanelReportPre INSTANCE = new StatePanelReportPre();

    private StatePanelReportPre() {
    }

    public static StatePanelReportPre getInstance() {
        return INSTANCE;
    }

    public void eventDevicePanelOpen(String homeId, String devId, long groupId, String miniAppId, String uiId, ProductBean productBean) {
        // The service is looked up on every call; when none is registered, nothing is logged or
        // sent.
        StatService statService = MicroServiceManager.getInstance().findServiceByInterface(StatService.class.getName());
        if (statService == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("devId", devId);
        // groupId is sent as decimal text, so 0 gives "0".
        params.put("groupId", String.valueOf(groupId));
        params.put("miniAppId", miniAppId);
        params.put("uiId", uiId);
        // A null product puts a null pId value in the map, which a HashMap accepts.
        params.put("pId", productBean == null ? null : productBean.getId());
        RNLog.i(RNLog.TAG_PRE, "panel open " + params);
        statService.event("device_panel_open", params);
    }
}
