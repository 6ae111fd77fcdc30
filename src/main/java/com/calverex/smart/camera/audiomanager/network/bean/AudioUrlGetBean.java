package com.calverex.smart.camera.audiomanager.network.bean;

import java.util.HashMap;
import java.util.Map;

/** Where to upload an audio clip: the address and headers of the PUT, the key to encrypt it with, its bucket and object key. */
public class AudioUrlGetBean {
    private String url;
    private String localKey;
    private Map<String, String> headers = new HashMap<>();
    private String bucket;
    private String key;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
