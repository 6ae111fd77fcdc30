package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** The camera panel's open/close notices, for modules that follow which camera panel is open. */
public abstract class AbsCameraPanelService extends MicroService {
    public abstract void enterPanel(String id, Bundle param);

    public abstract void leavePanel(String id, boolean resultOK);

    public abstract void registerPanelOpenListener(OnCameraPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnCameraPanelOpenListener listener);
}
