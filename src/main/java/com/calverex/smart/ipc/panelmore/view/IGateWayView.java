package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The gateway's sub-device page as its presenter drives it. */
public interface IGateWayView {

    void updateSubDeviceList(List<DeviceBean> list);

    /** The sub-devices could not be had, or one could not be removed. */
    void showError();
}
