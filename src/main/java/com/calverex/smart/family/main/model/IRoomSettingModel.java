/*
 * Declares the room-setting operations whose answers RoomSettingModel posts as handler messages.
 */
package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;

import java.util.ArrayList;
import java.util.List;

/** A room's devices: read, saved and the room renamed. */
public interface IRoomSettingModel {
    void updateRoom(TRoomBean roomBean, String name);

    void getRoomDevice(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> deviceInRoomBeanList);

    /**
     * Takes the room by id rather than by bean, unlike the other two calls.
     */
    void save(long roomId, List<DeviceInRoomBean> inRoomList, List<DeviceInRoomBean> outRoomList);
}
