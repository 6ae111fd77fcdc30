/*
 * A plain holder of one account's server addresses and region, with a getter and setter per field
 * and no logic; ServerNodeEntityDao copies it field by field to and from its table.
 */
package com.dorbevo.sdk.db.entity;

/**
 * The server addresses (web, p2p, s3, ss, ws, dc) and region handed to one account. A null id
 * means the row is not stored yet.
 */
public class ServerNodeEntity {

    private Long id;
    /**
     * Must be set before the entity is bound: its column is NOT NULL UNIQUE, so each account has
     * at most one stored row.
     */
    private String account;
    private String web;
    private String p2p;
    private String s3;
    private String region;
    private String ss;
    private String ws;
    private String dc;

    /**
     * Leaves every field null; fill it through the setters.
     */
    public ServerNodeEntity() {
    }

    /**
     * Arguments follow the table's column order, which is how ServerNodeEntityDao.readEntity
     * passes them.
     */
    public ServerNodeEntity(Long id, String account, String web, String p2p, String s3,
            String region, String ss, String ws, String dc) {
        this.id = id;
        this.account = account;
        this.web = web;
        this.p2p = p2p;
        this.s3 = s3;
        this.region = region;
        this.ss = ss;
        this.ws = ws;
        this.dc = dc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getP2p() {
        return p2p;
    }

    public void setP2p(String p2p) {
        this.p2p = p2p;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }
}
