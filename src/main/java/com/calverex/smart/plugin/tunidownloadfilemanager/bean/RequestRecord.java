/*
 * Plain data holder tying a requestId to an OkHttpClient, with two boolean flags that start false.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.bean;

import okhttp3.OkHttpClient;

public class RequestRecord {
    public String requestId;
    public OkHttpClient client;
    public boolean isProgress;
    public boolean isHeadersReceived;
}
