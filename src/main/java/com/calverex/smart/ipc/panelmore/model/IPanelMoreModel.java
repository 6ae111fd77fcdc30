package com.calverex.smart.ipc.panelmore.model;

/** A settings page's model as its presenter drives its lifecycle. */
public interface IPanelMoreModel {
    void onResume();

    void onPause();

    void onDestroy();
}
