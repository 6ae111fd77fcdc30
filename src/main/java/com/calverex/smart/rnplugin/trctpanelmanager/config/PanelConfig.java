package com.calverex.smart.rnplugin.trctpanelmanager.config;

/** What the panel's presenter is made for: the device, the group (-1 for none), whether it is virtual, when the panel was made. */
public class PanelConfig {
    private final String deviceID;
    private final long groupID;
    private final boolean isVDevice;
    private final long createTime;

    private PanelConfig(Builder builder) {
        deviceID = builder.deviceID;
        groupID = builder.groupID;
        isVDevice = builder.isVDevice;
        createTime = builder.createTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getGroupID() {
        return groupID;
    }

    public boolean isVDevice() {
        return isVDevice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public static class Builder {
        private String deviceID;
        private long groupID = -1L;
        private boolean isVDevice;
        private long createTime;

        public Builder setDeviceID(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            this.groupID = groupID;
            return this;
        }

        public Builder setIsVDevice(Boolean isVDevice) {
            this.isVDevice = isVDevice != null && isVDevice;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public PanelConfig build() {
            return new PanelConfig(this);
        }
    }
}
