package com.calverex.smart.rnplugin.trctpanelmanager.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a panel's controls: the data point commands the device took (put) and the reports it sent back
 * (published). When the panel ends, the counts of the home go to the app's statistics (event "rn_panel_control").
 */
public class AnalyzeManager {
    private int putSuccess;
    private int publishSuccess;

    public synchronized void addPutSuccessDps(String dps) {
        putSuccess++;
    }

    public synchronized void addPublishSuccessDps(String dps) {
        publishSuccess++;
    }

    public synchronized void googleComment(long homeId) {
        if (putSuccess == 0 && publishSuccess == 0) return;
        StatService stat = MicroContext.getServiceManager() == null ? null
                : (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (stat != null) {
            Map<String, Object> counts = new HashMap<>();
            counts.put("homeId", homeId);
            counts.put("put", putSuccess);
            counts.put("published", publishSuccess);
            stat.eventObjectMap("rn_panel_control", counts);
        }
        putSuccess = 0;
        publishSuccess = 0;
    }
}
