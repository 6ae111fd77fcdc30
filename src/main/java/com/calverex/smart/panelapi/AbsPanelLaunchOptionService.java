package com.calverex.smart.panelapi;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** Builds the device info ("devInfo") an RN panel is launched with, from the panel's arguments. */
public abstract class AbsPanelLaunchOptionService extends MicroService {
    public abstract Bundle generateLaunchOption(Bundle args);
}
