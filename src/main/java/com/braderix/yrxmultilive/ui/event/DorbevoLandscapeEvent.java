/*
 * Plain holder pairing a position with a device id string; the no-argument constructor leaves
 * position at 0 and deviceId null until the setters fill them in.
 */
package com.braderix.yrxmultilive.ui.event;

public class DorbevoLandscapeEvent {
    private int position;
    private String deviceId;

    public DorbevoLandscapeEvent() {
    }

    public DorbevoLandscapeEvent( int position , String deviceId) {
        this.position = position;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPosition() {
        return position;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
