package com.calverex.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

/** The service interface name under which the silent panel update is looked up. */
public abstract class AbsPanelSilentUpdateService extends MicroService {
}
