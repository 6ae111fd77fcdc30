package com.calverex.smart.file.uploader.bean;

import java.util.ArrayList;
import java.util.List;

/** The stored files download urls are asked for, and how long (hours) the urls last. */
public class SignedRequest {
    private List<SignedDetailBean> resources = new ArrayList<>();
    private String expiration;

    public List<SignedDetailBean> getResources() {
        return resources;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
