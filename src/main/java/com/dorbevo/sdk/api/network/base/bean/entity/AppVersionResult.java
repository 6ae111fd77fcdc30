/*
 * Plain bean for an app version result. Each field is a String with a getter and setter, and no
 * method checks or converts a value.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class AppVersionResult {
    private String model;
    private String type;
    /**
     * version_code and currentVersionCode are both strings, so comparing versions needs numeric
     * parsing first; compared as text, "10" sorts before "9".
     */
    private String version_code;
    private String log;
    private String md5;
    private String key;
    private String currentVersionCode;

    public String getCurrentVersionCode() {
        return currentVersionCode;
    }

    public String getKey() {
        return key;
    }

    public String getLog() {
        return log;
    }

    public String getMd5() {
        return md5;
    }

    public String getModel() {
        return model;
    }

    public String getType() {
        return type;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setCurrentVersionCode(String currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }
}
