/*
 * Reads one room's devices and writes them back through the home plugin, posting each answer to
 * the handler via BaseModel. getRoomDevice builds its two lists from a single home-detail read.
 * save sends only the ids of the in-room list, and updateRoom renames by the bean's room id.
 * Nothing is cached between calls.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.model.IRoomSettingModel;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A room's devices over the SDK: the home's detail gives the devices in the room ("inRoom") and the
 * home's other devices with the room each is in ("outRoom"); saving makes the in-room list the room's.
 * Messages: 1 devices read, 2 saved, 3 save failed, 4 renamed, 5 rename failed.
 */
public class RoomSettingModel extends BaseModel implements IRoomSettingModel {
    public static final int WHAT_ROOM_DEVICES = 1;
    public static final int WHAT_SAVE_SUC = 2;
    public static final int WHAT_SAVE_FAIL = 3;
    public static final int WHAT_UPDATE_NAME_SUC = 4;
    public static final int WHAT_UPDATE_NAME_FAIL = 5;

    private final IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);

    public RoomSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void updateRoom(TRoomBean roomBean, final String name) {
        homePlugin.newRoomInstance(roomBean.getRoomId()).updateRoom(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_UPDATE_NAME_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                // The new name rides on the success message, so the handler has it without another
                // read.
                resultSuccess(WHAT_UPDATE_NAME_SUC, name);
            }
        });
    }

    @Override
    public void getRoomDevice(final TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> deviceInRoomBeanList) {
        homePlugin.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Example: room A is the target and holds d1, room B holds d2, and the home's
                // devices are d1, d2 and d3. This gives inRoom [d1], roomOf {d2: B}, and outRoom
                // [d2 in B, d3 with no room].
                List<DeviceInRoomBean> inRoom = new ArrayList<>();
                Map<String, String> roomOf = new HashMap<>();
                if (bean.getRooms() != null) {
                    for (RoomBean room : bean.getRooms()) {
                        // Rooms with no device list add nothing to either list.
                        if (room.getDeviceList() == null) continue;
                        for (DeviceBean device : room.getDeviceList()) {
                            // In-room devices get no room name; a device listed in two other rooms
                            // keeps the last room's name.
                            if (room.getRoomId() == roomBean.getRoomId()) inRoom.add(convert(device, null));
                            else roomOf.put(device.getDevId(), room.getName());
                        }
                    }
                }
                List<DeviceInRoomBean> outRoom = new ArrayList<>();
                if (bean.getDeviceList() != null) {
                    for (DeviceBean device : bean.getDeviceList()) {
                        // Only the home's own device list feeds outRoom, so a device found inside
                        // a room but absent from that list is left out. The membership check scans
                        // inRoom, so the cost grows with both list sizes.
                        if (!contains(inRoom, device.getDevId())) outRoom.add(convert(device, roomOf.get(device.getDevId())));
                    }
                }
                Map<String, List<DeviceInRoomBean>> devices = new HashMap<>();
                devices.put("inRoom", inRoom);
                devices.put("outRoom", outRoom);
                resultSuccess(WHAT_ROOM_DEVICES, devices);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed read is posted under the save-failure code, so the handler sees it as a
                // failed save.
                resultError(WHAT_SAVE_FAIL, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void save(long roomId, List<DeviceInRoomBean> inRoomList, List<DeviceInRoomBean> outRoomList) {
        List<String> devIds = new ArrayList<>();
        // Only ids go to saveDevices, in the order of inRoomList.
        for (DeviceInRoomBean bean : inRoomList) devIds.add(bean.getId());
        homePlugin.newRoomInstance(roomId).saveDevices(devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SAVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SAVE_SUC, null);
            }
        });
    }

    /**
     * Copies the id, name and icon; roomName may be null.
     */
    private static DeviceInRoomBean convert(DeviceBean device, String roomName) {
        DeviceInRoomBean bean = new DeviceInRoomBean();
        bean.setId(device.getDevId());
        bean.setName(device.getName());
        bean.setIconUrl(device.getIconUrl());
        bean.setRoomName(roomName);
        return bean;
    }

    private static boolean contains(List<DeviceInRoomBean> list, String devId) {
        for (DeviceInRoomBean bean : list) {
            // Compares by device id, so two beans for the same device count as one.
            if (devId.equals(bean.getId())) return true;
        }
        return false;
    }
}
