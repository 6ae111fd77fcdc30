/*
 * Wraps one device uuid in a public Body, set by the constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class UnsubscribePackageRequest {

    public Body body;

    public UnsubscribePackageRequest(String uuid) {
        body = new Body();
        body.uuid = uuid;
    }

    public class Body {
        public String uuid;
    }
}
