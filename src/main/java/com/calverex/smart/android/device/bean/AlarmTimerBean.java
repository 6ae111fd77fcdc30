/*
 * A plain mutable record with a getter and setter for each field and no checks. It starts with
 * loops at seven zeros, status at 0 and isAppPush false, and every other field null.
 */
package com.calverex.smart.android.device.bean;

/** A device timer as the pages show it: when ("HH:mm", repeat days "1111100"; a new one runs once, "0000000"), what (the DPs' JSON) and whether it is on. */
public class AlarmTimerBean {
    private String id;
    private String groupId;
    private String time;
    /**
     * One character per day, seven in all; setLoops keeps any string it is given, null included,
     * in place of this default.
     */
    private String loops = "0000000";
    private String value;
    private int status;
    private String aliasName;
    private boolean isAppPush;
    private String timezoneId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    /**
     * The getter keeps the field's name after "is", so it is spelled isIsAppPush rather than
     * isAppPush.
     */
    public boolean isIsAppPush() { return isAppPush; }
    public void setIsAppPush(boolean isAppPush) { this.isAppPush = isAppPush; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
}
