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

    /** The panel's UI settings as the cloud gives them. */
    public java.util.Map<String, Object> uiConfig;

    public java.util.Map<String, Object> getUiConfig() { return uiConfig; }
    public void setUiConfig(java.util.Map<String, Object> uiConfig) { this.uiConfig = uiConfig; }

    // rnpanel: an RN panel's package (its address and md5), and a panel split into component bundles (rnBizPack 1).
    public String content;
    public String fileMd5;
    public int rnBizPack;
    public java.util.List<UiComponent> uiComponentList;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFileMd5() { return fileMd5; }
    public void setFileMd5(String fileMd5) { this.fileMd5 = fileMd5; }
    public int getRnBizPack() { return rnBizPack; }
    public void setRnBizPack(int rnBizPack) { this.rnBizPack = rnBizPack; }
    public java.util.List<UiComponent> getUiComponentList() { return uiComponentList; }
    public void setUiComponentList(java.util.List<UiComponent> uiComponentList) { this.uiComponentList = uiComponentList; }

    /** A component bundle of a split panel: its code and version, package address and md5, and load order. */
    public static class UiComponent implements java.io.Serializable {
        public String code;
        public String version;
        public String content;
        public String fileMd5;
        public int sort;
    }

    /** Whether the panel was taken down for infringement (the panel warns before it opens). */
    public boolean hasInfringementTokenDown;

    public boolean isHasInfringementTokenDown() { return hasInfringementTokenDown; }
    public void setHasInfringementTokenDown(boolean hasInfringementTokenDown) { this.hasInfringementTokenDown = hasInfringementTokenDown; }
}
