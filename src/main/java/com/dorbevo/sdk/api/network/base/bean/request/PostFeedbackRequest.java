/*
 * Holds a feedback entry, made of type id, product id, email, content and an image string, in a
 * public Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class PostFeedbackRequest {

    public Body body;

    public PostFeedbackRequest(int type_id, int product_id, String email, String content, String image){
        body = new Body();
        body.type_id = type_id;
        body.product_id = product_id;
        body.email = email;
        body.content = content;
        // image is a single String, so its form is whatever the caller chose; nothing here checks
        // it.
        body.image = image;
    }

    public class Body{
        public int type_id;
        public int product_id;
        public String email;
        public String content;
        public String image;
    }
}
