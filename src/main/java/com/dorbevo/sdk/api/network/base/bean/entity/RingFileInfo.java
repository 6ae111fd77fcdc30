/*
 * Holds five String fields, ext, md5, name, now_name and status, each with a plain getter and
 * setter that store values unchecked.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class RingFileInfo {

    private String ext;

    private String md5;

    private String name;

    private String now_name;

    /**
     * status is a String rather than a number, so any comparison must be done as text, and it
     * reads as null until set.
     */
    private String status;

    
    public String getExt() {
        return this.ext;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getName() {
        return this.name;
    }

    public String getNow_name() {
        return this.now_name;
    }

    public String getStatus() {
        return this.status;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNow_name(String now_name) {
        this.now_name = now_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
