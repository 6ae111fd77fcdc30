package com.calverex.smart.device.list.api;

import android.view.View;

import com.calverex.smart.device.list.api.ui.IDeviceUiListener;

/** A card view listener whose callbacks default to nothing. */
public class SimpleDeviceUiListener implements IDeviceUiListener {
    @Override
    public void onViewCreated(View view) {
    }

    @Override
    public void onViewBind(View view) {
    }

    @Override
    public void onViewRecycled(View view) {
    }
}
