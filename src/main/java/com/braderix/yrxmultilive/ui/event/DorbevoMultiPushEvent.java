/*
 * Holds a multi-push detection message together with two positions, a view pager page and a device
 * index, plus an optional message tag. All fields are mutable through setters. The three-argument
 * constructor leaves msgTag null.
 */
package com.braderix.yrxmultilive.ui.event;

import com.braderix.yrxmultilive.bean.MultiPushDetectMessageExtras;

public class DorbevoMultiPushEvent {

     private int viewpagerPosition;

     private int devicePositon;

     private MultiPushDetectMessageExtras pushMsg;

    private String msgTag;

    public int getDevicePositon() {
        return devicePositon;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public MultiPushDetectMessageExtras getPushMsg() {
        return pushMsg;
    }

    public int getViewpagerPosition() {
        return viewpagerPosition;
    }


    public void setDevicePositon(int devicePositon) {
        this.devicePositon = devicePositon;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public void setPushMsg(MultiPushDetectMessageExtras pushMsg) {
        this.pushMsg = pushMsg;
    }

    public void setViewpagerPosition(int viewpagerPosition) {
        this.viewpagerPosition = viewpagerPosition;
    }

    /**
     * Leaves both positions at 0 and pushMsg and msgTag null until the setters are called.
     */
    public DorbevoMultiPushEvent() {
    }

    public DorbevoMultiPushEvent(int viewpagerPosition, int devicePositon, MultiPushDetectMessageExtras pushMsg) {
        this.viewpagerPosition = viewpagerPosition;
        this.devicePositon = devicePositon;
        this.pushMsg = pushMsg;
    }

    public DorbevoMultiPushEvent(int viewpagerPosition, int devicePositon, MultiPushDetectMessageExtras pushMsg, String msgTag) {
        this.viewpagerPosition = viewpagerPosition;
        this.devicePositon = devicePositon;
        this.pushMsg = pushMsg;
        this.msgTag = msgTag;
    }

}
