/*
 * Groups a category name with its timers. The outer list starts as an empty ArrayList, so
 * getTimerList returns null only if setTimerList was given null. Each Timer keeps its schedule and
 * payload as strings and leaves any parsing to callers.
 */
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/** One task (category) of a device's timers, as the cloud lists them. */
public class TimerTask {
    private String category;
    /**
     * setTimerList stores the caller's list itself, not a copy, so later changes to that list show
     * up here.
     */
    private List<Timer> timerList = new ArrayList<>();

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public List<Timer> getTimerList() { return timerList; }
    public void setTimerList(List<Timer> timerList) { this.timerList = timerList; }

    /** One timer of a task. */
    public static class Timer {
        private String id;
        private String timerId;
        private String time;
        /**
         * loops, time and value are kept as raw strings; nothing here parses or validates them.
         */
        private String loops;
        private String value;
        private int status;
        private String remark;
        /**
         * The accessors drop the field's "is" prefix: isAppPush() reads it and setAppPush() writes
         * it.
         */
        private boolean isAppPush;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTimerId() { return timerId; }
        public void setTimerId(String timerId) { this.timerId = timerId; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getLoops() { return loops; }
        public void setLoops(String loops) { this.loops = loops; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public boolean isAppPush() { return isAppPush; }
        public void setAppPush(boolean appPush) { isAppPush = appPush; }
    }
}
