package com.calverex.smart.uispecs.component.dialog.bean;

import java.util.Map;

/** A switch page: the state chosen now and the text shown for each state. */
public class ContentTypeSwitchBean extends AbsContentTypeViewBean {
    private Boolean chooseStatus;
    private Map<Boolean, String> switchStatus;

    public Boolean getChooseStatus() { return chooseStatus; }
    public void setChooseStatus(Boolean chooseStatus) { this.chooseStatus = chooseStatus; }
    public Map<Boolean, String> getSwitchStatus() { return switchStatus; }
    public void setSwitchStatus(Map<Boolean, String> switchStatus) { this.switchStatus = switchStatus; }
}
