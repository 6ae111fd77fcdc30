/*
 * An immutable request for ThingTimerManager, made through the nested Builder: set the target,
 * category, timer fields and callback, then call build. build copies each field once, so later
 * setter calls on the Builder leave requests already built unchanged. Which fields matter depends
 * on the call. Add and edit read the timer values, delete and switch read the timer id, and the
 * list reads only the target and the category.
 */
package com.calverex.smart.timer.sdk.model;

import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack;

import java.util.Map;

/** One timer request: its device (or group), category, timer and values, and where its answer goes. */
public class TimerManagerBuilder {
    /**
     * A null or empty device id makes ThingTimerManager target groupId instead.
     */
    private final String deviceId;
    /**
     * 0 when unset, and then sent as "0" if no device id is set either.
     */
    private final long groupId;
    private final String category;
    private final String timerId;
    private final String time;
    /**
     * Holds the same map the Builder was given, not a copy, so later changes to that map show
     * through in any JSON made from this request.
     */
    private final Map<String, Object> dps;
    private final String loops;
    private final boolean appPush;
    private final String aliasName;
    /**
     * Read by the switch request: true opens the timer, false closes it.
     */
    private final boolean open;
    /**
     * May stay null, in which case ThingTimerManager drops the answer.
     */
    private final IThingTimerCallBack callback;

    private TimerManagerBuilder(Builder builder) {
        deviceId = builder.deviceId;
        groupId = builder.groupId;
        category = builder.category;
        timerId = builder.timerId;
        time = builder.time;
        dps = builder.dps;
        loops = builder.loops;
        appPush = builder.appPush;
        aliasName = builder.aliasName;
        open = builder.open;
        callback = builder.callback;
    }

    public String getDeviceId() { return deviceId; }
    public long getGroupId() { return groupId; }
    public String getCategory() { return category; }
    public String getTimerId() { return timerId; }
    public String getTime() { return time; }
    public Map<String, Object> getDps() { return dps; }
    public String getLoops() { return loops; }
    public boolean isAppPush() { return appPush; }
    public String getAliasName() { return aliasName; }
    public boolean isOpen() { return open; }
    public IThingTimerCallBack getCallback() { return callback; }

    public static class Builder {
        private String deviceId;
        private long groupId;
        private String category;
        private String timerId;
        private String time;
        private Map<String, Object> dps;
        private String loops;
        private boolean appPush;
        private String aliasName;
        private boolean open;
        private IThingTimerCallBack callback;

        public Builder setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder setGroupId(long groupId) { this.groupId = groupId; return this; }
        public Builder setCategory(String category) { this.category = category; return this; }
        public Builder setTimerId(String timerId) { this.timerId = timerId; return this; }
        public Builder setTime(String time) { this.time = time; return this; }
        public Builder setDps(Map<String, Object> dps) { this.dps = dps; return this; }
        public Builder setLoops(String loops) { this.loops = loops; return this; }
        /**
         * Sets appPush and returns this for chaining, like the other setters.
         */
        public Builder isAppPush(boolean appPush) { this.appPush = appPush; return this; }
        public Builder setAliasName(String aliasName) { this.aliasName = aliasName; return this; }
        public Builder isOpen(boolean open) { this.open = open; return this; }
        public Builder setCallback(IThingTimerCallBack callback) { this.callback = callback; return this; }

        /**
         * Each call makes a new request from the current values, so one Builder can produce
         * several requests.
         */
        public TimerManagerBuilder build() {
            return new TimerManagerBuilder(this);
        }
    }
}
