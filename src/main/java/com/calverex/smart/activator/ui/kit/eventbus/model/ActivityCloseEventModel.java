/*
 * Event payload asking pages to close, carrying either a list of actions or a type string such as
 * CLOSE_ALL_PAGE; each constructor sets only one of the two, so the other stays null until its
 * setter is called.
 */
package com.calverex.smart.activator.ui.kit.eventbus.model;

import java.util.List;

public class ActivityCloseEventModel {
    /**
     * 按类型关闭页面：1.传入此类型关闭所有页面
     */
    public static final String CLOSE_ALL_PAGE = "close_all";

    private List<String> actionList;

    private String type;

    public ActivityCloseEventModel(List<String> actionList) {
        this.actionList = actionList;
    }

    public ActivityCloseEventModel(String type) {
        this.type = type;
    }

    public List<String> getActionList() {
        return actionList;
    }

    public String getType() {
        return type;
    }

    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
