package com.calverex.smart.panel.react_native.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The RN panel container as a fragment for hosts that embed a panel (panel tabs): the panel caller's bundle, the
 * load outcome told to the host. The host keeps its own back handling, so no back listener is set.
 */
@ThingService("com.calverex.smart.panelapi.AbsPanelFragmentContainerService")
public class ThingPanelFragmentContainerServiceImpl extends AbsPanelFragmentContainerService {

    @Override
    public Fragment createFragment(Bundle bundle, OnLoadCallback callback) {
        ThingPanelContainerFragment fragment = ThingPanelContainerFragment.newInstance(bundle, null);
        fragment.setOnLoadCallback(callback);
        return fragment;
    }
}
