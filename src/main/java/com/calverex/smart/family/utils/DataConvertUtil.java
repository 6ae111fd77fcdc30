package com.calverex.smart.family.utils;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/** Turns the SDK's homes into the family screens' beans. */
public final class DataConvertUtil {
    /** The SDK's role of a home's admins (owners are 2). */
    private static final int ROLE_ADMIN = 1;

    private DataConvertUtil() {
    }

    public static FamilyBean convertToFamilyBean(HomeBean homeBean) {
        FamilyBean familyBean = new FamilyBean();
        familyBean.setHomeId(homeBean.getHomeId());
        familyBean.setFamilyName(homeBean.getName());
        familyBean.setHomeMode(homeBean.getHomeMode());
        familyBean.setFamilyManagerPower(homeBean.getRole() >= ROLE_ADMIN);
        familyBean.setRole(homeBean.getRole());
        familyBean.setFamilyStatus(homeBean.getHomeStatus());
        familyBean.setAddress(homeBean.getGeoName());
        familyBean.setLat(homeBean.getLat());
        familyBean.setLon(homeBean.getLon());
        if (homeBean.getRooms() != null) {
            List<TRoomBean> rooms = new ArrayList<>();
            for (RoomBean room : homeBean.getRooms()) {
                TRoomBean bean = new TRoomBean();
                bean.setRoomId(room.getRoomId());
                bean.setName(room.getName());
                rooms.add(bean);
            }
            familyBean.setRooms(rooms);
        }
        return familyBean;
    }
}
