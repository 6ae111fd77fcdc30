package com.calverex.smart.rnplugin.trctpanelmanager.bean;

/** The panel's UI: its id, and its id with its version ("u1_3"). */
public class UIInfo {
    private final String uiID;
    private final String ui;

    public UIInfo(String uiID, String ui) {
        this.uiID = uiID;
        this.ui = ui;
    }

    public String getUIID() {
        return uiID;
    }

    public String getUi() {
        return ui;
    }
}
