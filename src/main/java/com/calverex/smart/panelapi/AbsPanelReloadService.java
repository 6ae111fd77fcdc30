package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

/** The service interface name under which the panel reload service is looked up. */
public abstract class AbsPanelReloadService extends MicroService implements IPanelReloadService {
}
