/*
 * Packs a device uuid, a device_model and a raw Map of values into a public Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import java.util.Map;

public class DeviceAttrSetRequest {
    public Body body;

    public DeviceAttrSetRequest(String uuid, String device_model, Map data){
        body = new Body();
        body.uuid = uuid;
        body.device_model = device_model;
        // The map reference is kept as is, so the caller's later edits change what the body holds.
        body.data = data;
    }

    public class Body{
        public String uuid;
        public String device_model;
        public Map data;
    }
}
