package com.calverex.smart.device.list.api.bean;

import com.calverex.smart.device.list.api.IRelationManager;

/** How a device list is set up; made with its Builder. */
public class DeviceListConfig {
    private final IRelationManager relationManager;

    private DeviceListConfig(Builder builder) {
        this.relationManager = builder.relationManager;
    }

    public IRelationManager getRelationManager() {
        return relationManager;
    }

    public static class Builder {
        private IRelationManager relationManager;

        public Builder setRelationManager(IRelationManager relationManager) {
            this.relationManager = relationManager;
            return this;
        }

        public DeviceListConfig build() {
            return new DeviceListConfig(this);
        }
    }
}
