/*
 * Carries eight strings and one int, with each field declared just before its getter and setter.
 * The strings stay null and the int stays 0 until set, and no method links or checks the fields
 * against each other.
 */
package com.dorbevo.sdk.api.network.base.bean.entity.brain;

public class BrainUrlResult {
    private String dc;

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    /**
     * A plain int rather than a boolean, so any value can be stored; this class gives no meaning
     * to 0 or to any other value.
     */
    private int exist;

    public int getExist() {
        return exist;
    }

    public void setExist(int exist) {
        this.exist = exist;
    }

    private String hdns;

    public String getHdns() {
        return hdns;
    }

    public void setHdns(String hdns) {
        this.hdns = hdns;
    }

    private String p2p;

    public String getP2p() {
        return p2p;
    }

    public void setP2p(String p2p) {
        this.p2p = p2p;
    }

    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private String s3;

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    private String ss;

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }

    private String web;

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    private String ws;

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }
}
