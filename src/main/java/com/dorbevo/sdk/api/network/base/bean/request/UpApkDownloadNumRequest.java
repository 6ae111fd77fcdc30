/*
 * Wraps a single key string in a public Body, set by the constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class UpApkDownloadNumRequest {

    public Body body;

    public UpApkDownloadNumRequest(String key) {
        body = new Body();
        body.key = key;
    }

    public class Body{
        public String key;
    }
}
