package com.calverex.smart.panelcaller.api;

import android.content.Context;

/** The loading UI shown while a panel request runs its checks (set by PanelCallerServiceImpl). */
public interface IPanelCallerLoading {
    void show(Context context);

    void showError(String devId, String gId, String errMsg, boolean toKnow);

    void hide();
}
