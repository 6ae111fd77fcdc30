/*
 * Holds one gateway record as plain mutable fields for GatewayDeviceEntityDao, which fills it from
 * cursors through the all-argument constructor or the setters and reads the getters when binding
 * statements. No method does more than read or write one field, so values are kept exactly as
 * given, with no checks.
 */
package com.dorbevo.sdk.db.entity;

/**
 * One cached gateway of a user, keyed by user and deviceId. A null id means the row is not stored
 * yet.
 */
public class GatewayDeviceEntity {

    /**
     * Set by the DAO from the SQLite row id after insert; null until then.
     */
    private Long id;
    /**
     * The DAO binds user and deviceId with no null check into NOT NULL columns, so both must be
     * set before the object is written.
     */
    private String user;
    /**
     * The device_id column is UNIQUE on its own, so no two stored rows share a deviceId, even for
     * different users.
     */
    private String deviceId;
    private String version;
    private String name;
    private String sn;
    private String mac;
    /**
     * localIp and wanIp are plain long numbers stored in INTEGER columns, not strings.
     */
    private long localIp;
    private long wanIp;
    private String type;
    private int online;
    private long time;
    private String hbDomain;
    private long hbServer;
    private int hbPort;
    private int openStatus;
    /**
     * The DAO binds this float as a double and reads it back with getFloat, so a value such as
     * 5.5f returns unchanged.
     */
    private float zone;
    private String region;
    private String secret;
    private int mqttOnline;

    /**
     * Leaves every primitive at zero and every reference null; user and deviceId must be set
     * before insert.
     */
    public GatewayDeviceEntity() {
    }

    /**
     * The parameter order follows the table's column order, which readEntity relies on when it
     * passes cursor values by position.
     */
    public GatewayDeviceEntity(Long id, String user, String deviceId, String version, String name,
            String sn, String mac, long localIp, long wanIp, String type, int online, long time,
            String hbDomain, long hbServer, int hbPort, int openStatus, float zone, String region,
            String secret, int mqttOnline) {
        this.id = id;
        this.user = user;
        this.deviceId = deviceId;
        this.version = version;
        this.name = name;
        this.sn = sn;
        this.mac = mac;
        this.localIp = localIp;
        this.wanIp = wanIp;
        this.type = type;
        this.online = online;
        this.time = time;
        this.hbDomain = hbDomain;
        this.hbServer = hbServer;
        this.hbPort = hbPort;
        this.openStatus = openStatus;
        this.zone = zone;
        this.region = region;
        this.secret = secret;
        this.mqttOnline = mqttOnline;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getLocalIp() {
        return localIp;
    }

    public void setLocalIp(long localIp) {
        this.localIp = localIp;
    }

    public long getWanIp() {
        return wanIp;
    }

    public void setWanIp(long wanIp) {
        this.wanIp = wanIp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getHbDomain() {
        return hbDomain;
    }

    public void setHbDomain(String hbDomain) {
        this.hbDomain = hbDomain;
    }

    public long getHbServer() {
        return hbServer;
    }

    public void setHbServer(long hbServer) {
        this.hbServer = hbServer;
    }

    public int getHbPort() {
        return hbPort;
    }

    public void setHbPort(int hbPort) {
        this.hbPort = hbPort;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public float getZone() {
        return zone;
    }

    public void setZone(float zone) {
        this.zone = zone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getMqttOnline() {
        return mqttOnline;
    }

    public void setMqttOnline(int mqttOnline) {
        this.mqttOnline = mqttOnline;
    }
}
