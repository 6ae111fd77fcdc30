package com.calverex.smart.home.sdk;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.trctpanelmanager.inject.api.ITRCTPanelManagerInject;

import java.util.ArrayList;
import java.util.List;

/** The home's rooms as the RN panel manager asks for them (the SDK's kept home), and a device put in one (the room's cloud call). */
final class ThingHomePanelInject implements ITRCTPanelManagerInject {

    @Override
    public void addDeviceInSubSpace(long subSpaceId, String devId, IResultCallback callback) {
        ThingHomeSdk.newRoomInstance(subSpaceId).addDevice(devId, callback);
    }

    @Override
    public List<SubSpaceBean> getSubSpacesByGid(long gid) {
        List<SubSpaceBean> rooms = new ArrayList<>();
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(gid);
        if (home != null && home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                rooms.add(new SubSpaceBean(room.getRoomId(), room.getName()));
            }
        }
        return rooms;
    }
}
