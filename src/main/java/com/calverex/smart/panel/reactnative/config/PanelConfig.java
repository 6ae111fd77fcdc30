/*
 * An immutable value built through its Builder, which copies three fields. getPanelType reads the
 * device cache on every call, so the same config can give a different type once a device enters or
 * leaves the cache.
 */
package com.calverex.smart.panel.reactnative.config;

import android.text.TextUtils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Which panel is shown: a device's or a group's (and whether the device is a virtual one); its
 * type picks the presenter: 1 mesh device, 2 mesh group, 3 group, 4 device, 5 a product's panel
 * with no device (universal).
 */
public class PanelConfig {

    private final String deviceID;
    private final long groupID;
    private final boolean isVDevice;

    private PanelConfig(Builder builder) {
        deviceID = builder.deviceID;
        groupID = builder.groupID;
        isVDevice = builder.isVDevice;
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

    /**
     * Worked cases: an empty device id with group id -1 gives 5. A cached device with a mesh id
     * gives 1 with group -1 and 2 with group 7. A device absent from the cache or without a mesh
     * id gives 4 with group -1 and 3 with group 7.
     */
    public int getPanelType() {
        if (TextUtils.isEmpty(deviceID) && groupID == -1L) {
            return 5;
        }
        // An empty device id skips the cache lookup, so a group id with no device id always gives
        // 3.
        DeviceBean device = TextUtils.isEmpty(deviceID) ? null
                : BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceID);
        boolean mesh = device != null && !TextUtils.isEmpty(device.getMeshId());
        // A group id decides group over device. The mesh flag only chooses between the mesh and
        // plain variant.
        if (groupID != -1L) {
            return mesh ? 2 : 3;
        }
        return mesh ? 1 : 4;
    }

    public static class Builder {
        private String deviceID;
        /**
         * -1 stands for no group, so calling setGroupID(-1) is the same as not calling it.
         */
        private long groupID = -1L;
        private boolean isVDevice;
        private boolean isShareData;
        private long createTime;

        public Builder setDeviceID(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }

        public Builder setGroupID(long groupID) {
            this.groupID = groupID;
            return this;
        }

        public Builder setIsVDevice(boolean isVDevice) {
            this.isVDevice = isVDevice;
            return this;
        }

        public Builder setIsShareData(boolean isShareData) {
            this.isShareData = isShareData;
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
