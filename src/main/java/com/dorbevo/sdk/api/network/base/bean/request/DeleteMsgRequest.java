/*
 * Builds a Body of message id, type and optional uuid for deleting messages.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class DeleteMsgRequest {

    public Body body;

    /**
     * This shorter form leaves body.uuid null, so callers that need the uuid must use the
     * three-argument constructor.
     */
    public DeleteMsgRequest(String id, int type){
        body = new Body();
        body.id = id;
        body.type = type;
    }

    public DeleteMsgRequest(String id, int type, String uuid) {
        body = new Body();
        body.id = id;
        body.type = type;
        body.uuid = uuid;
    }

    public class Body{
        public String id;
        public int type;
        public String uuid;
    }
}
