/*
 * Holds a gateway's record with many of BindDevice's fields under the same names and types, plus
 * its child devices as a list of BindDevice. It lacks BindDevice's puuid, account, battery_level,
 * model, nickname and several other fields. Each field has a plain getter and setter. Numbers read
 * 0 and strings null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class GatewayDevice {
    private String hb_domain;

    public String getHb_domain() {
        return hb_domain;
    }

    public void setHb_domain(String hb_domain) {
        this.hb_domain = hb_domain;
    }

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
     * Kept apart from mqtt_online, as in BindDevice; setting one leaves the other as it was.
     */
    private int online;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    private int open_status;

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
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

    /**
     * A String, and the only type information here, because this class has no model or model_type
     * field.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    private float zone;

    public float getZone() {
        return zone;
    }

    public void setZone(float zone) {
        this.zone = zone;
    }
    /**
     * Null until setChild runs. DeviceHelper.convertToChildDevices builds such a list from cached
     * rows: it skips null rows and returns an empty list, never null, for null input. For example,
     * rows [a, null, b] give two children.
     */
    private List<BindDevice> child;

    public List<BindDevice> getChild() {
        return child;
    }

    public void setChild(List<BindDevice> child) {
        this.child = child;
    }
}
