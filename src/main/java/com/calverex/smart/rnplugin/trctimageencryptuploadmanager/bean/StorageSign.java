package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean;

import java.util.HashMap;
import java.util.Map;

/** Where a file is put in the cloud: the signed url and the headers to send (with its cloudKey and localKey). */
public class StorageSign {
    private String url;
    private Map<String, Object> headers = new HashMap<>();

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
        this.headers = headers == null ? new HashMap<>() : headers;
    }
}
