package com.calverex.smart.device.list.api.ui;

import com.calverex.smart.device.list.api.bean.IRoomUIBean;

/** The room pager of the list as the list service sees it: its style, listeners, current room. */
public interface DeviceInfoHolder {
    IDeviceStyleManager getStyleManager();

    ListenersHolder getListenerHolder();

    IRoomUIBean getCurrentRoom();

    void switchToRoom(long roomId);
}
