/*
 * Plain data holder with a single public String field, requestId.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.bean;

public class RequestBean {
    public String requestId;
}
