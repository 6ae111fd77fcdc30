/*
 * Plain data holder of a float progress, a requestId and two long byte counts.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.bean;

public class ProgressUpdate {
    public float progress;
    public String requestId;
    public long totalBytesSent;
    public long totalBytesExpectedToSend;
}
