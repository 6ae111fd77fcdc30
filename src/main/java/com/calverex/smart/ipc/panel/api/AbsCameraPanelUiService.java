package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/** The camera panels' screens another module provides: the doorbell call screen of a message type. */
public abstract class AbsCameraPanelUiService extends MicroService {
    public abstract Class<?> getDoorbellActivityClass(String msgType);
}
