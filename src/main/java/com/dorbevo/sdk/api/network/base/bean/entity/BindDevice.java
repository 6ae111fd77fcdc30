/*
 * Holds one device's record as plain fields, each with a getter and setter and no other logic.
 * DeviceHelper.convertToChildDevices builds these from cached device rows, and GatewayDevice keeps
 * them as its child list. Until a setter runs, the int, long and float fields read 0 and the
 * String fields read null. For example, ver_control stays 0 when no value is set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class BindDevice {
    /**
     * DeviceHelper.convertToChildDevices copies only this online flag from a cached row. It leaves
     * mqtt_online untouched.
     */
    private int online;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * DeviceHelper fills this from the cached row's puuid. GatewayDevice has no field of this
     * name, so only child devices carry it.
     */
    private String puuid;

    public String getPuuid() {
        return puuid;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    /**
     * Stored as a String, unlike the int model_type. When DeviceHelper rebuilds a child from a
     * cached row, it sets type to the same string as model.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * DeviceHelper.convertToChildDevices takes this value from the cached row's getDeviceId, not
     * from a field named uuid.
     */
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Not copied by DeviceHelper.convertToChildDevices, so children rebuilt from cached rows read
     * 0 here. MsgBatteryInfo holds a value of the same name next to a uuid and a name.
     */
    private int battery_level;

    public int getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    private int bind_type;

    public int getBind_type() {
        return bind_type;
    }

    public void setBind_type(int bind_type) {
        this.bind_type = bind_type;
    }

    private String hb_domain;

    public String getHb_domain() {
        return hb_domain;
    }

    public void setHb_domain(String hb_domain) {
        this.hb_domain = hb_domain;
    }

    /**
     * hb_domain is text, hb_port an int and hb_server a long. GatewayDevice keeps the same three
     * with the same types.
     */
    private int hb_port;

    public int getHb_port() {
        return hb_port;
    }

    public void setHb_port(int hb_port) {
        this.hb_port = hb_port;
    }

    private long hb_server;

    public long getHb_server() {
        return hb_server;
    }

    public void setHb_server(long hb_server) {
        this.hb_server = hb_server;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * These four are ints, not booleans. The class gives their values no meaning and keeps
     * whatever number was set.
     */
    private int is_alexa;

    public int getIs_alexa() {
        return is_alexa;
    }

    public void setIs_alexa(int is_alexa) {
        this.is_alexa = is_alexa;
    }

    private int is_google;

    public int getIs_google() {
        return is_google;
    }

    public void setIs_google(int is_google) {
        this.is_google = is_google;
    }

    private int is_notice;

    public int getIs_notice() {
        return is_notice;
    }

    public void setIs_notice(int is_notice) {
        this.is_notice = is_notice;
    }

    private int is_theft;

    public int getIs_theft() {
        return is_theft;
    }

    public void setIs_theft(int is_theft) {
        this.is_theft = is_theft;
    }

    /**
     * Held as a long, as are hb_server and wanip, not as text.
     */
    private long local_ip;

    public long getLocal_ip() {
        return local_ip;
    }

    public void setLocal_ip(long local_ip) {
        this.local_ip = local_ip;
    }

    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * DeviceHelper.isLowPowerDevice passes this string through IpcType.getIpcType to pick out
     * battery cameras. DeviceHelper.d shows it as the model name when the type is null or
     * IPC_UNKNOWN.
     */
    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    private int model_type;

    public int getModel_type() {
        return model_type;
    }

    public void setModel_type(int model_type) {
        this.model_type = model_type;
    }

    /**
     * Kept apart from online. Children that DeviceHelper rebuilds from cached rows read 0 here,
     * because only online is copied.
     */
    private int mqtt_online;

    public int getMqtt_online() {
        return mqtt_online;
    }

    public void setMqtt_online(int mqtt_online) {
        this.mqtt_online = mqtt_online;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * DeviceHelper copies name and nickname separately, so one does not fill in for the other.
     */
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private int open_status;

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    private String p_model;

    public String getP_model() {
        return p_model;
    }

    public void setP_model(String p_model) {
        this.p_model = p_model;
    }

    private String p_version;

    public String getP_version() {
        return p_version;
    }

    public void setP_version(String p_version) {
        this.p_version = p_version;
    }

    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private String secret;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    private int sort;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private long wanip;

    public long getWanip() {
        return wanip;
    }

    public void setWanip(long wanip) {
        this.wanip = wanip;
    }

    /**
     * An int that reads 0 until set, so a 0 cannot be told apart from a value that was never
     * given.
     */
    private int wifi_level;

    public int getWifi_level() {
        return wifi_level;
    }

    public void setWifi_level(int wifi_level) {
        this.wifi_level = wifi_level;
    }

    /**
     * A float, not an int; it reads 0.0 until set.
     */
    private float zone;

    public float getZone() {
        return zone;
    }

    public void setZone(float zone) {
        this.zone = zone;
    }

    /** The camera's WebRTC protocol version (the cloud's ver_control); 0 when not given. */
    private int ver_control;

    public int getVer_control() {
        return ver_control;
    }

    public void setVer_control(int ver_control) {
        this.ver_control = ver_control;
    }
}
