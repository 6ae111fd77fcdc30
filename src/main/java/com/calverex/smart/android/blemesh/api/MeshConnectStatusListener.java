package com.calverex.smart.android.blemesh.api;

/** Hears the phone's link to a mesh: status 1 linked, 0 not. */
public interface MeshConnectStatusListener {
    void onConnectStatusChanged(String meshId, int status);
}
