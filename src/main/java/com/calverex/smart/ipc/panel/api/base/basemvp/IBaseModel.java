package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.Lifecycle;

/** A camera page's model: follows the page's life (resumed, paused, destroyed) and may be tied to a lifecycle. */
public interface IBaseModel {
    void onResume();

    void onPause();

    void onDestroy();

    void attach(Lifecycle lifecycle);

    void detach();
}
