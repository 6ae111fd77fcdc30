package com.calverex.smart.panel.custom.service.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panelcaller.check.BaseClickDeal;

/** A custom panel's service: hands the panel caller the click handling that runs before its own. */
public abstract class AbsCustomPanelService extends MicroService {
    public abstract BaseClickDeal generateFirstDeviceClickDeal();
}
