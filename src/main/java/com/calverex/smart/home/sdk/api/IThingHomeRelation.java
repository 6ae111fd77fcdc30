package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.RoomBean;

/** The kept relation of homes and their rooms. */
public interface IThingHomeRelation {
    /** Keeps the room as one of the home's rooms (a room of that id is replaced). */
    void addRoomToHome(long homeId, RoomBean room);
}
