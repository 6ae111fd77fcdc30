/*
 * Extends the base face record with a name, aver, a confirm type and an untyped encryption
 * payload. getDevName and setDevName are overridden to read and write this class's own devName
 * field rather than any storage the parent class uses.
 */
package com.calverex.smart.ipc.recognition.bean;

public class FaceRecordAllBean extends FaceRecordBean {
    private String name;
    private String aver;
    private int confirmType;// 判定类型
    /**
     * Kept as Object so any payload shape from parsing can be held without conversion.
     */
    private Object encryption;
    private String devName;

    @Override
    public String getDevName() {
        return devName;
    }

    @Override
    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAver() {
        return aver;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public int getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }
}
