/*
 * Holds one message as public fields with getters and setters that pass values in and out
 * unchanged, so the fields can be read or written either way. Time is held twice, as dateTime text
 * and as a long, and homeId is a string here, not a number.
 */
package com.calverex.smart.sdk.bean.message;


/** One message of the account's message centre. */
public class MessageBean {
    public String id;
    /**
     * alarmType and msgType are bare int codes; this class defines no named values for them.
     */
    public int alarmType;
    public String dateTime;
    /**
     * The setter is named setHasNotRead, while the getter keeps the field's full isHasNotRead
     * name.
     */
    public boolean isHasNotRead;
    public String homeId;
    public String icon;
    public String msgContent;
    public int msgType;
    public String msgTypeContent;
    /**
     * time is a long whose unit this class does not fix.
     */
    public long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isHasNotRead() {
        return isHasNotRead;
    }

    public void setHasNotRead(boolean isHasNotRead) {
        this.isHasNotRead = isHasNotRead;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


}
