/*
 * Wraps a single integer id in a public Body, set by the constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class RecordFinishVideoRequest {

    public Body body;

    public RecordFinishVideoRequest(int id){
        body = new Body();
        body.id = id;
    }

    public class Body{
        public int id;
    }
}
