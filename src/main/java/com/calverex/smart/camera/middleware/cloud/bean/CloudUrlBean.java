package com.calverex.smart.camera.middleware.cloud.bean;

/** One domain of the camera value-added services (e.g. key "ipcsec", the video check reports) as the cloud maps it. */
public class CloudUrlBean {
    private String key;
    private String mappedDomain;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMappedDomain() {
        return mappedDomain;
    }

    public void setMappedDomain(String mappedDomain) {
        this.mappedDomain = mappedDomain;
    }
}
