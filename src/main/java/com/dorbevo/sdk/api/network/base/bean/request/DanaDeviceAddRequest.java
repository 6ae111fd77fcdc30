/*
 * Gathers a device's uuid, model, version, name, account and two cloud integers into a public
 * inner Body, filled once by the constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class DanaDeviceAddRequest {
    public Body body;

    public DanaDeviceAddRequest(String uuid, String model, String version, String name, String account, int cloud_status, int cloud_time){
        body = new Body();
        body.account = account;
        body.cloud_status = cloud_status;
        body.uuid = uuid;
        body.model = model;
        body.version = version;
        body.name = name;
        body.cloud_time = cloud_time;
    }

    /**
     * Body is a non-static inner class, so it can only be created through an enclosing request and
     * keeps a reference to it.
     */
    public class Body{
        public String uuid;
        public String model;
        public String account;
        public int cloud_status;
        public String version;
        public String name;
        public int cloud_time;
    }
}
