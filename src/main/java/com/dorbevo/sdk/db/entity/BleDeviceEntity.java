/*
 * Plain mutable holder for one BLE device record, made only of a constructor, getters and setters
 * with no checks or conversions. The id is a boxed Long, so it can be null. The int and long
 * fields are 0 when the no-argument constructor is used.
 */
package com.dorbevo.sdk.db.entity;

public class BleDeviceEntity {
    private Long id;
    private String user;
    private String uid;
    private String phone;
    private String password;
    private int userType;
    private String deviceId;
    private String name;
    private int deviceType;
    private int initState;
    private int rssi;
    /**
     * The constructor and setSec keep the caller's array, and getSec returns that same array.
     * Changing its bytes afterwards therefore changes what this entity holds.
     */
    private byte[] sec;
    private long updateTime;
    private int battery;

    /**
     * Takes all fields by position in declaration order, from id first to battery last. Code that
     * builds it from stored columns must pass them in this order.
     */
    public BleDeviceEntity(Long id, String user, String uid, String phone,
            String password, int userType, String deviceId, String name,
            int deviceType, int initState, int rssi, byte[] sec, long updateTime,
            int battery) {
        this.id = id;
        this.user = user;
        this.uid = uid;
        this.phone = phone;
        this.password = password;
        this.userType = userType;
        this.deviceId = deviceId;
        this.name = name;
        this.deviceType = deviceType;
        this.initState = initState;
        this.rssi = rssi;
        this.sec = sec;
        this.updateTime = updateTime;
        this.battery = battery;
    }

    /**
     * Leaves the object fields null and the numbers 0 until the setters fill them.
     */
    public BleDeviceEntity() {
    }

    public int getBattery() {
        return this.battery;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public Long getId() {
        return this.id;
    }

    public int getInitState() {
        return this.initState;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getRssi() {
        return this.rssi;
    }

    /**
     * Returns the stored reference itself, not a copy; it is null if sec was never set.
     */
    public byte[] getSec() {
        return this.sec;
    }

    public String getUid() {
        return this.uid;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUser() {
        return this.user;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInitState(int initState) {
        this.initState = initState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSec(byte[] sec) {
        this.sec = sec;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
