/*
 * Plain data holder of a string-to-string header map and a requestId.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.bean;

import java.util.Map;

public class ResponseHeader {
    public Map<String, String> header;
    public String requestId;
}
