package com.calverex.smart.sdk.bean;

/** A product's panel: its ui ("type_version") and kind (e.g. "H5", "RN"). */
public class UiInfo {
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
}
