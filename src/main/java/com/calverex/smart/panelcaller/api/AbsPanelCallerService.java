package com.calverex.smart.panelcaller.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/** Opens a device's panel after the checks of the panel caller (see PanelCallerServiceImpl). */
public abstract class AbsPanelCallerService extends MicroService {
    /** Opens the panel of device devId, telling the user when it can't be opened. */
    public abstract void goPanelWithCheckAndTip(Activity currentActivity, String devId);
}
