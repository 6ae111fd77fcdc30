package com.calverex.smart.sdk.bean;

/** A product's panel: its ui ("type_version") and kind (e.g. "H5", "RN"). */
public class UiInfo implements java.io.Serializable {
    public String ui;
    public String type;

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String name;
    public String appRnVersion;
    public String phase;
    public boolean rnFind;
    public String bizClientId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAppRnVersion() { return appRnVersion; }
    public void setAppRnVersion(String appRnVersion) { this.appRnVersion = appRnVersion; }
    public String getPhase() { return phase; }
    public void setPhase(String phase) { this.phase = phase; }
    public boolean getRnFind() { return rnFind; }
    public void setRnFind(boolean rnFind) { this.rnFind = rnFind; }
    public String getBizClientId() { return bizClientId; }
    public void setBizClientId(String bizClientId) { this.bizClientId = bizClientId; }
}
