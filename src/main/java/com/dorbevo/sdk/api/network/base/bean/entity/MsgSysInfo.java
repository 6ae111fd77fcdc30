/*
 * Carries one content string through a plain getter and setter; it stays null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgSysInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
