/*
 * Holds one local alarm, which fastjson turns to and from the JSON list LocalAlarmManager keeps in
 * preferences, matching fields through these getters and setters.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean;

/** A local alarm a panel sets: when it rings (notifyTime, ms), what it says, whether it is paused or pushed as a notification. */
public class AlarmBean {

    /**
     * The key of the kept map; editAlarm ignores an alarm whose id is empty, and the id's hash is
     * both its PendingIntent request code and its notification id.
     */
    private String id;
    private String identify;
    private String name;
    private String content;
    private double countdown;
    /**
     * Epoch milliseconds; it is cast to long for AlarmManager.setExact, so any fraction is
     * dropped.
     */
    private double notifyTime;
    private String bizId;
    /**
     * 1 makes LocalAlarmReceiver show a notification when the alarm rings.
     */
    private int isPush;
    /**
     * 1 means paused: scheduling then cancels the clock instead of setting it; setAllAlarm writes
     * 1 for pause and 0 for start.
     */
    private int isPause;
    private double homeId;
    /**
     * Set to the current time in ms on pause and to 0 on start.
     */
    private double pauseTime;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getCountdown() {
        return countdown;
    }

    public void setCountdown(double countdown) {
        this.countdown = countdown;
    }

    public double getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(double notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public double getHomeId() {
        return homeId;
    }

    public void setHomeId(double homeId) {
        this.homeId = homeId;
    }

    public double getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(double pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
