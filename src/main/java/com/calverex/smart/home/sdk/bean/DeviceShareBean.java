/*
 * A plain holder for one device another account shared with the user: its id, name and icon link,
 * and the names of the home and room it sits in.
 */
package com.calverex.smart.home.sdk.bean;

/** A device shared with the user, and where it is. */
public class DeviceShareBean {
    /**
     * The id that IThingHomeDeviceShare.removeReceivedDevShare takes to give the device back.
     */
    private String devId;
    private String deviceName;
    private String iconUrl;
    private String homeName;
    /**
     * Held as text, unlike the long room ids used elsewhere.
     */
    private String room;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
