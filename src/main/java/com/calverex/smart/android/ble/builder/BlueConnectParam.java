/*
 * Holds the device id, source type, timeout in milliseconds and connect type of one link request,
 * filled only through the nested Builder. The getters read the fields back, and any field never
 * set stays null or zero.
 */
package com.calverex.smart.android.ble.builder;

/** A device to link or unlink through the Bluetooth business service: the link's source, timeout and kind. */
public class BlueConnectParam {
    private String devId;
    private int sourceType;
    private long timeoutMillis;
    private int connectType;

    public String getDevId() {
        return devId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getConnectType() {
        return connectType;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build hands back that same object, so a
         * later setter call on the builder changes a param already built.
         */
        private final BlueConnectParam param = new BlueConnectParam();

        public Builder setDevId(String devId) {
            param.devId = devId;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            param.sourceType = sourceType;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            param.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setConnectType(int connectType) {
            param.connectType = connectType;
            return this;
        }

        public BlueConnectParam build() {
            return param;
        }
    }
}
