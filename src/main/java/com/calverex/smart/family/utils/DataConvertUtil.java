/*
 * Builds a FamilyBean in two stages: EnergyConfigExtKt's conversion first, then the fields set
 * below are written over its result, so the home mode, role and room list set here replace
 * whatever that conversion put in them.
 */
package com.calverex.smart.family.utils;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/** Turns the SDK's homes into the family screens' beans (EnergyConfigExt's conversion, with the mode, role and rooms). */
public final class DataConvertUtil {
    private DataConvertUtil() {
    }

    public static FamilyBean convertToFamilyBean(HomeBean homeBean) {
        FamilyBean familyBean = EnergyConfigExtKt.convertToFamilyBean(homeBean);
        familyBean.setHomeMode(homeBean.getHomeMode());
        familyBean.setRole(homeBean.getRole());
        // A null room list leaves the rooms as the base conversion set them; an empty list gives
        // an empty list.
        if (homeBean.getRooms() != null) {
            List<TRoomBean> rooms = new ArrayList<>();
            for (RoomBean room : homeBean.getRooms()) {
                TRoomBean bean = new TRoomBean();
                bean.setRoomId(room.getRoomId());
                bean.setName(room.getName());
                // Rooms keep the SDK's order and carry only id and name.
                rooms.add(bean);
            }
            familyBean.setRooms(rooms);
        }
        return familyBean;
    }
}
