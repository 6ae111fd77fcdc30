/*
 * Plain holder pairing a sub-camera's device id with the secret key of its encrypted cover
 * picture; it has only getters and setters and checks nothing.
 */
package com.calverex.smart.ipc.station.bean;

/** The key of a sub-camera's encrypted cover picture (thing.m.ipc.storage.secret.get.list). */
public class SubDeviceSecretBean {
    private String deviceId;
    private String secretKey;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
