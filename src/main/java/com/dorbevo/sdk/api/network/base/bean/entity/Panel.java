/*
 * Holds the fields of one panel record, including version strings, two separate checksum strings,
 * a file key and a url. Each field has a plain getter and setter that store values unchecked.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class Panel {

    /**
     * app_version and panel_version are Strings, so this class only stores them and any version
     * comparison has to be done by callers.
     */
    private String app_version;

    private String content;

    private String device_model;

    private String file_key;

    /**
     * jsbundlemd5 and md5 are two independent fields. Nothing here computes either one or checks
     * one against the other.
     */
    private String jsbundlemd5;

    private String md5;

    private String notes;

    /**
     * os_type is the only numeric field and reads as 0 when unset, while every other field reads
     * as null until set.
     */
    private int os_type;

    private String panel_name;

    private String panel_version;

    /**
     * type is a free String, and no fixed set of values is enforced here.
     */
    private String type;

    private String url;


    public String getApp_version() {
        return this.app_version;
    }

    public String getContent() {
        return this.content;
    }

    public String getDevice_model() {
        return this.device_model;
    }

    public String getFile_key() {
        return this.file_key;
    }

    public String getJsbundlemd5() {
        return this.jsbundlemd5;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getNotes() {
        return this.notes;
    }

    public int getOs_type() {
        return this.os_type;
    }

    public String getPanel_name() {
        return this.panel_name;
    }

    public String getPanel_version() {
        return this.panel_version;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public void setJsbundlemd5(String jsbundlemd5) {
        this.jsbundlemd5 = jsbundlemd5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
    }

    public void setPanel_name(String panel_name) {
        this.panel_name = panel_name;
    }

    public void setPanel_version(String panel_version) {
        this.panel_version = panel_version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
