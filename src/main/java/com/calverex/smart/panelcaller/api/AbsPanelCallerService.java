package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Opens a device's panel after the checks of the panel caller (see PanelCallerServiceImpl). */
public abstract class AbsPanelCallerService extends MicroService {
    /** Opens the panel of device devId, telling the user when it can't be opened. */
    public abstract void goPanelWithCheckAndTip(Activity currentActivity, String devId);

    /** Opens the panel of a device already in the cache. */
    public abstract void goPanel(Activity currentActivity, DeviceBean bean);

    /** Opens the panel of a device already in the cache, with the panel's launch bundle. */
    public abstract void goPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle);
}
