/*
 * Mutable data holder for one message record: ten private fields, each with a plain getter and
 * setter, plus an empty constructor and one that sets every field. No value is checked or derived,
 * so the string dateTime and the numeric time are stored side by side with nothing keeping them in
 * agreement.
 */
package com.braderix.yrxtuya.bean;

public class TuyaMessageBean {

    private int alarmType;
    private String dateTime;
    /**
     * Read back through isHasNotRead, the is-prefixed accessor form used for this boolean.
     */
    private boolean hasNotRead;
    private String homeId;
    private String icon;
    private String msgContent;
    private String msgId;
    // 类型
    private int msgType;
    private String msgTypeContent;
    private long time;

    /**
     * Leaves every String field null, both ints and time at 0, and hasNotRead false until the
     * setters run.
     */
    public TuyaMessageBean() {
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public long getTime() {
        return time;
    }

    public boolean isHasNotRead() {
        return hasNotRead;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setHasNotRead(boolean hasNotRead) {
        this.hasNotRead = hasNotRead;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Arguments are taken in field order. Six of them are Strings, so swapping two, such as homeId
     * and msgId, still compiles and silently stores the wrong values.
     */
    public TuyaMessageBean(int alarmType, String dateTime, boolean hasNotRead, String homeId, String icon, String msgContent, String msgId, int msgType, String msgTypeContent, long time) {
        this.alarmType = alarmType;
        this.dateTime = dateTime;
        this.hasNotRead = hasNotRead;
        this.homeId = homeId;
        this.icon = icon;
        this.msgContent = msgContent;
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgTypeContent = msgTypeContent;
        this.time = time;
    }
}
