package com.calverex.smart.android.camera.sdk.api;

/** A camera's P2P configuration as the cloud gives it: its P2P id and type, and the raw JSON (with its "skill"). */
public interface ICameraConfigInfo {
    String getP2pId();

    int getP2PType();

    String getRawDataJsonStr();
}
