package com.calverex.smart.paneltab.api;

import com.calverex.smart.api.service.MicroService;

/** Gives hosts (a home page tab) the panel tab entrance: a fragment that shows a device's, group's or mini app's panel. */
public abstract class AbsPanelTabEntranceService extends MicroService {

    public abstract IThingPanelTabEntranceView createPanelTabEntrance();
}
