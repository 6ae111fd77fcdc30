/*
 * Holds an operation event name, a device uuid and a descr string in a public Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class RecordOperationEventRequest {

    public Body body;

    public RecordOperationEventRequest(String event, String uuid, String descr){
        body = new Body();
        body.event = event;
        body.uuid = uuid;
        body.descr = descr;
    }

    public class Body{
        public String event;
        public String uuid;
        public String descr;
    }
}
