/*
 * Relays each camera panel enter and leave call to every registered OnCameraPanelOpenListener, in
 * the order the listeners were added.
 */
package com.calverex.smart.camera.panelimpl.panel;

import android.os.Bundle;

import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.concurrent.CopyOnWriteArrayList;

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPanelService")
public class CameraPanelService extends AbsCameraPanelService {

    /**
     * Each loop walks a snapshot, so a listener may register or unregister during a callback
     * without a ConcurrentModificationException. Duplicates are kept, so a listener added twice is
     * notified twice.
     */
    private CopyOnWriteArrayList<OnCameraPanelOpenListener> list = new CopyOnWriteArrayList<>();

    @Override
    public void enterPanel(String id, Bundle param) {
        for (OnCameraPanelOpenListener listener : list) {
            listener.onEnterPanel(id, param);
        }
    }

    @Override
    public void leavePanel(String id, boolean resultOK) {
        for (OnCameraPanelOpenListener listener : list) {
            listener.onLeavePanel(id, resultOK);
        }
    }

    @Override
    public void registerPanelOpenListener(OnCameraPanelOpenListener listener) {
        list.add(listener);
    }

    @Override
    public void unregisterPanelOpenListener(OnCameraPanelOpenListener listener) {
        list.remove(listener);
    }
}
