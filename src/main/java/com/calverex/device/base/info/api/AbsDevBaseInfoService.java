package com.calverex.device.base.info.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.bean.RoomBean;

/** A device's base information the device pages share: the room it is in. */
public abstract class AbsDevBaseInfoService extends MicroService {
    /** The device's (or, with isGroup, the group's) room, or null when it is in none. */
    public abstract RoomBean getRoomName(boolean isGroup, long groupId, String devId);

    /** Whether the home's owner has restricted what administrators may change. */
    public abstract boolean isAdminPermissionRestricted();
}
