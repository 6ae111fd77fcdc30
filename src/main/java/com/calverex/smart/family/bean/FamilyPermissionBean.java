package com.calverex.smart.family.bean;

/** A home's permission mode: its type (2 opens on a confirmation, 3 with the owner's password) and state (1 open, 0 closed). */
public class FamilyPermissionBean {
    private int permType;
    private int permState;

    public int getPermType() {
        return permType;
    }

    public void setPermType(int permType) {
        this.permType = permType;
    }

    public int getPermState() {
        return permState;
    }

    public void setPermState(int permState) {
        this.permState = permState;
    }
}
