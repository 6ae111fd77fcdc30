package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

/** Asking a device a scan heard, before it is paired into [homeId], for the networks it hears (within [timeout] ms). */
public class MultiModeQueryBuilder {
    public final long homeId;
    public final long timeout;
    public final ScanDeviceBean scanDeviceBean;

    private MultiModeQueryBuilder(Builder builder) {
        homeId = builder.homeId;
        timeout = builder.timeout;
        scanDeviceBean = builder.scanDeviceBean;
    }

    public static class Builder {
        private long homeId;
        private long timeout = 5000;
        private ScanDeviceBean scanDeviceBean;

        public Builder setHomeId(long homeId) { this.homeId = homeId; return this; }
        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }
        public Builder setScanDeviceBean(ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; return this; }
        public MultiModeQueryBuilder build() { return new MultiModeQueryBuilder(this); }
    }
}
