/*
 * Holds one record made of a uuid, an account and two int counters, used and talkUsed, with an
 * optional Long id. The all-argument constructor and the setters fill the fields, and the getters
 * return them unchanged.
 */
package com.dorbevo.sdk.db.entity;

public class DeviceGuideEntity {

    private Long id;
    private String uuid;
    private String account;
    private int used;
    private int talkUsed;

    public DeviceGuideEntity() {

    }

    /**
     * Assigns each argument to its field as given, with no null or range checks, so a null id or
     * uuid is kept.
     */
    public DeviceGuideEntity(Long id, String uuid, String account, int used, int talkUsed) {
        this.id = id;
        this.uuid = uuid;
        this.account = account;
        this.used = used;
        this.talkUsed = talkUsed;
    }

    public String getAccount() {
        return account;
    }

    public Long getId() {
        return id;
    }

    public int getTalkUsed() {
        return talkUsed;
    }

    public int getUsed() {
        return used;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTalkUsed(int talkUsed) {
        this.talkUsed = talkUsed;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
