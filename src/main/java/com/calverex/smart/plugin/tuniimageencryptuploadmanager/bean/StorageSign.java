package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.Map;

/** A signed storage address a file is put to, with the headers to send. */
public class StorageSign {
    private String url;
    private Map<String, Object> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }
}
