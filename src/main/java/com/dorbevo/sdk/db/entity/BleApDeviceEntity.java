/*
 * Plain mutable holder for one row of the BLE_AP_DEVICE_ENTITY table. BleApDeviceEntityDao builds
 * it through the all-arguments constructor when reading a cursor, or fills an existing one through
 * the setters. It reads it back through the getters when binding insert and update statements. No
 * method here checks or converts a value, so every rule on what may be stored comes from the table
 * schema in the DAO.
 */
package com.dorbevo.sdk.db.entity;

public class BleApDeviceEntity {
    /**
     * Boxed so that null can mean the row is not stored yet. The DAO's hasKey tests it for null,
     * and a null id is left unbound on insert so SQLite chooses the row id. updateKeyAfterInsert
     * then writes that id back here.
     */
    private Long id;
    private String user;
    /**
     * Must be set before an insert or update, because the DAO binds it with bindString without a
     * null check and its column is NOT NULL UNIQUE. Two stored entities with the same deviceId
     * collide on that constraint.
     */
    private String deviceId;
    private String version;
    private String model;
    private String name;
    private String account;
    /**
     * The int, long and float fields start at 0 when the no-argument constructor is used. The DAO
     * always binds them into NOT NULL columns, so a field never set is saved as 0, not as NULL.
     */
    private int upgradeState;
    private int sort;
    private String puuid;
    private int wifiLevel;
    private int batteryLevel;
    private String uid;
    private String sn;
    private String mac;
    private int online;
    private long time;
    private long hbServer;
    private int hbPort;
    private int openStatus;
    /**
     * Stored with bindDouble into a REAL column and read back with getFloat. Widening a float to
     * double is exact, so the same float value comes back.
     */
    private float zone;
    private String region;
    private String secret;
    private String ssid;
    private String password;
    private int deviceType;
    private String bleDeviceId;

    /**
     * The argument order matches the DAO's column ordinals 0 to 26, from id first to bleDeviceId
     * last, and readEntity passes cursor columns to it by position. Adding or moving a field means
     * changing this signature and that call together.
     */
    public BleApDeviceEntity(Long id, String user, String deviceId,
            String version, String model, String name, String account,
            int upgradeState, int sort, String puuid, int wifiLevel,
            int batteryLevel, String uid, String sn, String mac, int online,
            long time, long hbServer, int hbPort, int openStatus, float zone,
            String region, String secret, String ssid, String password,
            int deviceType, String bleDeviceId) {
        this.id = id;
        this.user = user;
        this.deviceId = deviceId;
        this.version = version;
        this.model = model;
        this.name = name;
        this.account = account;
        this.upgradeState = upgradeState;
        this.sort = sort;
        this.puuid = puuid;
        this.wifiLevel = wifiLevel;
        this.batteryLevel = batteryLevel;
        this.uid = uid;
        this.sn = sn;
        this.mac = mac;
        this.online = online;
        this.time = time;
        this.hbServer = hbServer;
        this.hbPort = hbPort;
        this.openStatus = openStatus;
        this.zone = zone;
        this.region = region;
        this.secret = secret;
        this.ssid = ssid;
        this.password = password;
        this.deviceType = deviceType;
        this.bleDeviceId = bleDeviceId;
    }

    /**
     * Leaves id and every String null and every number 0, so the DAO's in-place readEntity
     * overload can then fill all fields from a row.
     */
    public BleApDeviceEntity() {
    }

    public String getAccount() {
        return this.account;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public String getBleDeviceId() {
        return this.bleDeviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getHbPort() {
        return this.hbPort;
    }

    public long getHbServer() {
        return this.hbServer;
    }

    /**
     * Null until the entity has been inserted or its id set; the DAO uses it as the table key.
     */
    public Long getId() {
        return this.id;
    }

    public String getMac() {
        return this.mac;
    }

    public String getModel() {
        return this.model;
    }

    public String getName() {
        return this.name;
    }

    public int getOnline() {
        return this.online;
    }

    public int getOpenStatus() {
        return this.openStatus;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPuuid() {
        return this.puuid;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getSn() {
        return this.sn;
    }

    public int getSort() {
        return this.sort;
    }

    public String getSsid() {
        return this.ssid;
    }

    public long getTime() {
        return this.time;
    }

    public String getUid() {
        return this.uid;
    }

    public int getUpgradeState() {
        return this.upgradeState;
    }

    public String getUser() {
        return this.user;
    }

    public String getVersion() {
        return this.version;
    }

    public int getWifiLevel() {
        return this.wifiLevel;
    }

    /**
     * Returned as stored; the float passes through the DAO's REAL column unchanged.
     */
    public float getZone() {
        return this.zone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBleDeviceId(String bleDeviceId) {
        this.bleDeviceId = bleDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setHbPort(int hbPort) {
        this.hbPort = hbPort;
    }

    public void setHbServer(long hbServer) {
        this.hbServer = hbServer;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWifiLevel(int wifiLevel) {
        this.wifiLevel = wifiLevel;
    }

    public void setZone(float zone) {
        this.zone = zone;
    }
}
