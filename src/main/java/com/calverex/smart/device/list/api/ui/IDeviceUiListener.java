package com.calverex.smart.device.list.api.ui;

import android.view.View;

/** Told as the list's card views are created, bound and recycled. */
public interface IDeviceUiListener {
    void onViewCreated(View view);

    void onViewBind(View view);

    void onViewRecycled(View view);
}
