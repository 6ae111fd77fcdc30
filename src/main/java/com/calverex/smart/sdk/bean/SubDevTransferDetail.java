/*
 * Mirrors one replacement job as it is received: every field is private, with a plain getter and
 * setter and no checks, so the bean holds exactly what was parsed or set. The long ids (jobId,
 * groupId) stay 0 and the strings stay null when a value was never set.
 */
package com.calverex.smart.sdk.bean;

/** The state of a sub-device replacement job. */
public class SubDevTransferDetail {
    private long jobId;
    private String gwId;
    private long groupId;
    private String faultSubDevId;
    private String newSubDevId;
    private String existFaultSubDevGwId;
    private String operatorUid;
    /**
     * type, currentStatus and result are bare int codes; this class defines no constants for them,
     * so their meanings live outside this bean.
     */
    private int type;
    private int currentStatus;
    private int result;
    /**
     * failReason is free text that is set on its own; nothing here keeps it in step with result.
     */
    private String failReason;

    public long getJobId() { return jobId; }
    public void setJobId(long jobId) { this.jobId = jobId; }
    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public String getFaultSubDevId() { return faultSubDevId; }
    public void setFaultSubDevId(String faultSubDevId) { this.faultSubDevId = faultSubDevId; }
    public String getNewSubDevId() { return newSubDevId; }
    public void setNewSubDevId(String newSubDevId) { this.newSubDevId = newSubDevId; }
    public String getExistFaultSubDevGwId() { return existFaultSubDevGwId; }
    public void setExistFaultSubDevGwId(String existFaultSubDevGwId) { this.existFaultSubDevGwId = existFaultSubDevGwId; }
    public String getOperatorUid() { return operatorUid; }
    public void setOperatorUid(String operatorUid) { this.operatorUid = operatorUid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCurrentStatus() { return currentStatus; }
    public void setCurrentStatus(int currentStatus) { this.currentStatus = currentStatus; }
    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
    public String getFailReason() { return failReason; }
    public void setFailReason(String failReason) { this.failReason = failReason; }
}
