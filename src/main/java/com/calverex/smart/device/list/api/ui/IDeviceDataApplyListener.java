package com.calverex.smart.device.list.api.ui;

import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.util.List;

/** Told when the device list applied new data. */
public interface IDeviceDataApplyListener {
    void beforeDataApply(List<? extends IRoomUIBean> rooms, List<? extends HomeItemUIBean> devices);

    void afterDataApplied();
}
