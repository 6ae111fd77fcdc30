package com.calverex.smart.camera.base.pad;

/** Told when a tablet page switches between its portrait and landscape layouts without a real configuration change. */
public interface FakeConfigurator {
    void fakeConfigurationChanged(boolean isLandscape);
}
