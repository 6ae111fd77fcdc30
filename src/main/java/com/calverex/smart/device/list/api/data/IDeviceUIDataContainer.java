package com.calverex.smart.device.list.api.data;

import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.util.List;
import java.util.Map;

/** The list's items by id, and its rooms. */
public interface IDeviceUIDataContainer {
    Map<String, HomeItemUIBean> getMap();

    List<RoomUIBean> getRooms();
}
