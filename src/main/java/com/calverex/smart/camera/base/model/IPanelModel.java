package com.calverex.smart.camera.base.model;

/** A camera panel's model: its device (id, name, product, uuid, online, shared, SDK provider) and its lifecycle. */
public interface IPanelModel {
    boolean inOnline();

    String getDevId();

    String getDeviceName();

    boolean isShare();

    String getProductId();

    String getUUID();

    int getSdkProvider();

    void onResume();

    void onPause();

    void onDestroy();
}
