package com.calverex.smart.android.ble.bean;

/** Asking a device being paired ([uuid]) for the networks it hears: at most [size], within [timeout] ms. */
public class QueryWifiSetting {
    public final String uuid;
    public final int size;
    public final long timeout;

    private QueryWifiSetting(Builder builder) {
        uuid = builder.uuid;
        size = builder.size;
        timeout = builder.timeout;
    }

    public static class Builder {
        private String uuid;
        private int size = 10;
        private long timeout = 5000;

        public Builder setUuid(String uuid) { this.uuid = uuid; return this; }
        public Builder setSize(int size) { this.size = size; return this; }
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public QueryWifiSetting build() { return new QueryWifiSetting(this); }
    }
}
