package com.calverex.smart.family.bean;

import java.io.Serializable;

/** A room offered when a home is made: its name and whether it is ticked. */
public class RoomCheckBean implements Serializable {
    public String name;
    public boolean sel;

    public RoomCheckBean(String name, boolean sel) {
        this.name = name;
        this.sel = sel;
    }
}
