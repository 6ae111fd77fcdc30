package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import java.util.List;

/** The rooms a scene shows in (room ids) and whether it stays on top. */
public class SelectRoomParams {
    public Boolean stickyOnTop;
    public List<Long> rooms;
}
