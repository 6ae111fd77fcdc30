package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;

import java.util.List;

/** The indoor receiver's no-disturb page as its presenter drives it. */
public interface IReceiverNoDisturbView {

    void changeNoDisturbStatus(boolean isOpen);

    /** The periods; null when they could not be had. */
    void refreshNoDisturbList(List<CameraReceiverNotDisturbPeriodBean> periods);
}
