package com.calverex.smart.panelapi;

import com.calverex.smart.panelapi.callback.IOnPanelLoadCallback;
import com.calverex.smart.sdk.bean.UiInfo;

/** Loads a panel's bundle and texts ahead of opening it. */
public interface IPanelReloadService {
    void preloadPanel(UiInfo uiInfo, IOnPanelLoadCallback callback);

    void preloadi18N(String productId, String folder, long version, IOnPanelLoadCallback callback);
}
