package com.calverex.smart.android.blemesh.ble;

/** The SDK's Bluetooth mesh manager. */
public interface IBleMeshManager {
}
