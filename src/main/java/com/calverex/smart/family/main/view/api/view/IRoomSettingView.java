package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.DeviceInRoomBean;

import java.util.List;

/** A screen that sets which devices a room holds. */
public interface IRoomSettingView {
    void updateData(List<DeviceInRoomBean> inList, List<DeviceInRoomBean> outList);

    void saveSuc();

    void saveError(String errorCode, String errorMsg);

    void updateRoomSuc(String name);
}
