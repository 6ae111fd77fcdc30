/*
 * A job that pairs a faulty sub-device with its replacement; the primitive ids and status fields
 * default to 0.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class JobModel {
    public long jobId;
    public String gwId;
    public long groupId;
    public String faultSubDevId;
    public String replaceSubDevId;
    public String existFaultSubDevGwId;
    public String operatorUid;
    public int type;
    public int currentStatus;
    public int result;
    public String failReason;
}
