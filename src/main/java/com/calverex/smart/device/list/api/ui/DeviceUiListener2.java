package com.calverex.smart.device.list.api.ui;

import android.view.View;

/** An [IDeviceUiListener] also told the position a view is bound at. */
public interface DeviceUiListener2 extends IDeviceUiListener {
    void onViewBind(View view, int position);
}
