package com.calverex.smart.camera.ipccamerasdk.bean;

/** A camera's configuration as the cloud gives it (thing.m.ipc.config.get): its P2P id and type and its skills. */
public class CameraInfoBean {
    private String p2pId;
    private int p2pType;
    private String skill;

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
