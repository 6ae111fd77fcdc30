package com.calverex.smart.home.sdk.api;

/** Told of changes of the rooms of a home and of the devices in them. */
public interface IThingHomeRoomInfoChangeListener {
}
