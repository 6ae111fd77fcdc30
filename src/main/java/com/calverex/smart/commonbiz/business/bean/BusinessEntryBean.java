package com.calverex.smart.commonbiz.business.bean;

/**
 * One rule of the cloud's business entrance list (m.life.app.iap.check.config.list): whether the
 * entrance of a type, named by its id or marked by its property code, is shown in the home.
 */
public class BusinessEntryBean {
    private int entranceType;
    private String entranceId;
    private String entrancePropertyCode;
    private boolean show;

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getEntrancePropertyCode() {
        return entrancePropertyCode;
    }

    public void setEntrancePropertyCode(String entrancePropertyCode) {
        this.entrancePropertyCode = entrancePropertyCode;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
