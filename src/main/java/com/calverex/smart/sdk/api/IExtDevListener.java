package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DpsInfoBean;

/**
 * A device listener that takes a data point report with the time of each data point.
 */
public interface IExtDevListener extends IDevListener {
    void onDpUpdate(String devId, DpsInfoBean dps);

    /** A plain report reaches the listener as a report without times. */
    @Override
    default void onDpUpdate(String devId, String dpStr) {
        onDpUpdate(devId, new DpsInfoBean(dpStr, null));
    }
}
