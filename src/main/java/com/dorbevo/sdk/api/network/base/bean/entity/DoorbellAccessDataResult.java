/*
 * Carries access details: name, model, uuid, puuid and msg id strings, a secret string, and an hb
 * domain with int port and int server values. Fields go in and out through setters and getters
 * unchanged, with no format or range checks.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DoorbellAccessDataResult {
    private String device_name;
    private String hb_domain;
    /**
     * hb_port is a plain int with no bounds check, so a value outside 0 to 65535 is stored as
     * given.
     */
    private int hb_port;
    private int hb_server;
    private String model;
    private String msg_id;
    private String puuid;
    private String secret;
    private String uuid;

    public String getDevice_name() {
        return device_name;
    }

    public String getHb_domain() {
        return hb_domain;
    }

    public int getHb_port() {
        return hb_port;
    }

    public int getHb_server() {
        return hb_server;
    }

    public String getModel() {
        return model;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getPuuid() {
        return puuid;
    }

    public String getSecret() {
        return secret;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setHb_domain(String hb_domain) {
        this.hb_domain = hb_domain;
    }

    public void setHb_port(int hb_port) {
        this.hb_port = hb_port;
    }

    public void setHb_server(int hb_server) {
        this.hb_server = hb_server;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
