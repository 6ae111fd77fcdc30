package com.calverex.smart.commonbiz.api.infrared;

/** Keeps whether infrared sub-devices are shown in the home. */
public interface IInfraredSubDevDisplayManager {
    /** Forgets the choices kept in memory (they are read again when next asked). */
    void clearSettingsMemoryCache();
}
