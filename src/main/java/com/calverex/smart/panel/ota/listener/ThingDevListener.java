package com.calverex.smart.panel.ota.listener;

import com.calverex.smart.sdk.api.IDevListener;

/** A device listener that ignores every event; subclasses take the ones they need. */
public abstract class ThingDevListener implements IDevListener {
    @Override
    public void onDpUpdate(String devId, String dpStr) {
    }

    @Override
    public void onRemoved(String devId) {
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
    }
}
