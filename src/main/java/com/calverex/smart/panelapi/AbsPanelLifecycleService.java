package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/** Hands the RN panel the listeners of its lifecycle. */
public abstract class AbsPanelLifecycleService extends MicroService {
    public abstract List<PanelLifecycleListener> getPanelLifecycleListeners();

    public abstract void addPanelLifecycleListener(PanelLifecycleListener listener);

    public abstract void removePanelLifecycleListener(PanelLifecycleListener listener);
}
