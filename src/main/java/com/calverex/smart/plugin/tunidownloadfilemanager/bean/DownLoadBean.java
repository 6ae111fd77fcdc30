/*
 * Plain data holder with public fields and no behaviour: a url, a file path, a string-to-string
 * header map, an int timeout and a requestId.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.bean;

import java.util.Map;

public class DownLoadBean {
    public String url;
    public String filePath;
    public Map<String, String> header;
    public int timeout;
    public String requestId;
}
