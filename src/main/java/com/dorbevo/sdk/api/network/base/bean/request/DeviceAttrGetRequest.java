/*
 * Packs a device uuid, a device_model and a raw List into a public Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import java.util.List;

public class DeviceAttrGetRequest {
    public Body body;

    public DeviceAttrGetRequest(String uuid, String device_model, List data){
        body = new Body();
        body.uuid = uuid;
        body.device_model = device_model;
        // The list is stored by reference, not copied, so later changes by the caller show up in
        // the body.
        body.data = data;
    }

    public class Body{
        public String uuid;
        public String device_model;
        public List data;
    }
}
