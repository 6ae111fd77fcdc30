package com.calverex.smart.android.ble.bean;

import java.util.Map;

/** Data points a third-party Bluetooth protocol reports for a device, with how they are to be kept. */
public class ThirdDpsUpdate {
    public final Map<String, Object> dps;
    public final boolean notifyCloud;
    public final boolean saveLocal;
    public final boolean notifyPanel;
    public final long time;

    public ThirdDpsUpdate(Map<String, Object> dps, boolean notifyCloud, boolean saveLocal, boolean notifyPanel, long time) {
        this.dps = dps;
        this.notifyCloud = notifyCloud;
        this.saveLocal = saveLocal;
        this.notifyPanel = notifyPanel;
        this.time = time;
    }
}
