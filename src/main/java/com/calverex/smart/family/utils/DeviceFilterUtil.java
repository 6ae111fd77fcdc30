/*
 * Reads one room's devices and groups from the home data the thing-home plugin keeps, and flattens
 * them into one DeviceInRoomBean list: devices first, then groups. Each entry is tagged with its
 * BizParentTypeEnum type so callers can tell the two apart.
 */
package com.calverex.smart.family.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/** Turns a kept room of the SDK into the family module's TRoomBean: its devices and groups as DeviceInRoomBeans. */
public class DeviceFilterUtil {

    /** The room's devices and groups from the SDK's kept homes; null when the SDK holds neither for it. */
    public static TRoomBean transferTRoomBean(long roomId) {
        IThingHomeDataManager data = PluginManager.service(IThingHomePlugin.class).getDataInstance();
        List<DeviceBean> devices = data.getRoomDeviceList(roomId);
        List<GroupBean> groups = data.getRoomGroupList(roomId);
        // Both lists are used without a null check, so the data manager must return lists,
        // possibly empty; a room with neither gives null, not an empty room.
        if (devices.isEmpty() && groups.isEmpty()) {
            return null;
        }
        List<DeviceInRoomBean> ids = new ArrayList<>();
        for (DeviceBean device : devices) {
            DeviceInRoomBean bean = new DeviceInRoomBean();
            bean.setId(device.getDevId());
            bean.setName(device.getName());
            bean.setIconUrl(device.getIconUrl());
            // Only devices carry an icon url and a display order; groups set neither.
            bean.setType(BizParentTypeEnum.DEVICE.getType());
            bean.setDisplayOrder(device.getDisplayOrder());
            ids.add(bean);
        }
        for (GroupBean group : groups) {
            DeviceInRoomBean bean = new DeviceInRoomBean();
            // A group's numeric id becomes a string so it shares the id field with device ids,
            // e.g. group 42 gets id "42".
            bean.setId(String.valueOf(group.getId()));
            bean.setName(group.getName());
            bean.setType(BizParentTypeEnum.GROUP.getType());
            ids.add(bean);
        }
        // The returned room holds only its id and this list; no name is set here.
        TRoomBean room = new TRoomBean();
        room.setRoomId(roomId);
        room.setIds(ids);
        return room;
    }
}
