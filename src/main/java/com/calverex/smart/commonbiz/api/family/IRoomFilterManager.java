package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

/** Turns a home's rooms into the rooms shown. */
public interface IRoomFilterManager {
    List<RoomBean> roomFilterMap(List<RoomBean> rooms);
}
