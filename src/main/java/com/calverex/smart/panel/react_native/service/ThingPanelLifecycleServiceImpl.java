package com.calverex.smart.panel.react_native.service;

import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of RN panels' lifecycle (the Bluetooth business links a panel's device while it is open);
 * each RN panel takes the listeners registered when it opens and tells them of its creation, resumes, pauses and end.
 */
@ThingService("com.calverex.smart.panelapi.AbsPanelLifecycleService")
public class ThingPanelLifecycleServiceImpl extends AbsPanelLifecycleService {
    private final List<PanelLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public List<PanelLifecycleListener> getPanelLifecycleListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void addPanelLifecycleListener(PanelLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePanelLifecycleListener(PanelLifecycleListener listener) {
        listeners.remove(listener);
    }
}
