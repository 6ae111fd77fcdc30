/*
 * Holds the five fields that the flat message record's device-bound projection copies out:
 * account, nickname, puuid, region and uuid, each a String with a plain getter and setter and no
 * checks.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgDeviceBoundInfo {

    private String account;

    private String nickname;

    private String puuid;

    private String region;

    /**
     * uuid starts as null and stays null until a setter or the projection fills it.
     */
    private String uuid;


    public String getAccount() {
        return this.account;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPuuid() {
        return this.puuid;
    }

    public String getRegion() {
        return this.region;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
