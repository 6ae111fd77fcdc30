/*
 * Outcome of a replace job for a device, with error code and message fields.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class SubDevReplaceResult {
    public String deviceId;
    public long jobId;
    public boolean replaceResult;
    public String errorCode;
    public String errorMsg;
}
