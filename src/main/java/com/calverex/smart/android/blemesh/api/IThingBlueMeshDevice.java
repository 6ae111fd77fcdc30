package com.calverex.smart.android.blemesh.api;

/** A device of a Bluetooth mesh, as the SDK hands it out. */
public interface IThingBlueMeshDevice {
}
