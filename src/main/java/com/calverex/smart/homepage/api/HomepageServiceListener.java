package com.calverex.smart.homepage.api;

/** Told by the home page service of changes the device list follows. */
public interface HomepageServiceListener {
    void onNetChangedUpdateCache();

    void onFamilyDevsChanged();

    void onRoomRelationChanged();

    void onCreateFamilySuccess();
}
