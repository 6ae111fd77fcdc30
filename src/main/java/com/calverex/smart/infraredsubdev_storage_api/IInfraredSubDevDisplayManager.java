package com.calverex.smart.infraredsubdev_storage_api;

/** Whether an infrared gateway's sub-devices are shown in a home. */
public interface IInfraredSubDevDisplayManager {
    boolean getInfraredDevDisplaySettings(long homeId, String gwId);

    void updateInfraredSubDevDisplaySettings(long homeId, String gwId, boolean shown);
}
