package com.calverex.smart.sdk.api;

import java.util.List;

/** A gateway's sub-devices: data points, additions, info, removal, online state. */
public interface ISubDevListener {
    void onSubDevDpUpdate(String nodeId, String dps);

    void onSubDevAdded(String subDevId);

    void onSubDevInfoUpdate(String subDevId);

    void onSubDevRemoved(String subDevId);

    void onSubDevStatusChanged(List<String> onlineIds, List<String> offlineIds);
}
