package com.calverex.smart.android.blemesh.api;

/** A group of a Bluetooth mesh, as the SDK hands it out. */
public interface IThingBlueMeshGroup {
}
