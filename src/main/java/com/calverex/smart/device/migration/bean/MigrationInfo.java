/*
 * Holds one migration state update as public fields with matching getters and setters, so field
 * access and the accessors read and write the same values. Nothing here checks or defaults a
 * field.
 */
package com.calverex.smart.device.migration.bean;

/** A gateway migration's state (one of IDeviceMigrationManager's states) and the gateways it moves between. */
public class MigrationInfo {
    public String status;
    public String sourceGwId;
    public String targetGwId;
    public String targetGwName;
    /**
     * Boxed Long, so it stays null until set, and unboxing it to a long without a null check
     * throws a NullPointerException.
     */
    public Long currentTimeMillis;
    public String failedCode;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSourceGwId() { return sourceGwId; }
    public void setSourceGwId(String sourceGwId) { this.sourceGwId = sourceGwId; }
    public String getTargetGwId() { return targetGwId; }
    public void setTargetGwId(String targetGwId) { this.targetGwId = targetGwId; }
    public String getTargetGwName() { return targetGwName; }
    public void setTargetGwName(String targetGwName) { this.targetGwName = targetGwName; }
    public Long getCurrentTimeMillis() { return currentTimeMillis; }
    public void setCurrentTimeMillis(Long currentTimeMillis) { this.currentTimeMillis = currentTimeMillis; }
    public String getFailedCode() { return failedCode; }
    public void setFailedCode(String failedCode) { this.failedCode = failedCode; }
}
