package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

/** Told when a camera panel is entered and left. */
public interface OnCameraPanelOpenListener {
    void onEnterPanel(String id, Bundle param);

    void onLeavePanel(String id, boolean resultOK);
}
