package com.calverex.smart.family.bean;

/** A room tag (a group of rooms) of a home. */
public class RoomGroupBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
