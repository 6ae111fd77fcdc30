package com.calverex.smart.device.list.api.bean;

/**
 * A Matter device's access control list sync state, as thing.m.matter.device.acl.sync.list answers
 * it: 0 not yet written to the device, 1 written, 2 not written because the device's list is full.
 */
public class AclSyncStatus {
    private String deviceId;
    private int syncStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public boolean aclSyncComplete() {
        return syncStatus == 1;
    }

    public boolean isOverLimit() {
        return syncStatus == 2;
    }

    @Override
    public String toString() {
        return "AclSyncStatus{" + deviceId + ", " + syncStatus + "}";
    }
}
