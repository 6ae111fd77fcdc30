package com.calverex.smart.home.sdk.api;

/** Told when the devices' and groups' places in the home (their rooms, their order) changed. */
public interface IThingHomeRelationUpdateListener {
    void onRelationUpdate();
}
