/*
 * Holds three integers, message id, share id and status, in a public Body filled by the
 * constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class FeedbackShareRequest {
    public Body body;

    public FeedbackShareRequest(int msg_id, int share_id, int status) {
        body = new Body();
        body.msg_id = msg_id;
        body.share_id = share_id;
        body.status = status;
    }

    public class Body {
        public int msg_id;
        public int share_id;
        public int status;
    }
}
