package com.calverex.smart.ipc.panel.api.bean;

import java.util.Map;

/**
 * Where a picture for the cloud's AI goes: the address to put it to with its headers, the key to encrypt it with, the
 * name the cloud files it under (key) and the request it belongs to.
 */
public class ImageUrlGetBean {
    private String url;
    private String secretKey;
    private Map<String, String> headers;
    private String key;
    private String requestNo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }
}
