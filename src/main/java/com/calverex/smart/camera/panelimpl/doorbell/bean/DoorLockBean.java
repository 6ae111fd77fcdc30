package com.calverex.smart.camera.panelimpl.doorbell.bean;

/** A door lock a doorbell opens remotely (bound to it, or one it may be bound to): the lock's device id and name. */
public class DoorLockBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
