package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

/** Told how a panel request ended: which kind of panel opened, or why none could. */
public interface IPanelCallerCallback {
    enum PanelType { RN, RN_IPC, H5, MINI_APP, UNIVERSAL_PANEL }

    void onSuccess(PanelType type, Bundle bundle);

    void onError(String errCode, String errMsg);
}
