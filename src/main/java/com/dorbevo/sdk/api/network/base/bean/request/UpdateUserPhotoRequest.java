/*
 * Puts a single photo string into a nested Body that the constructor fills and exposes through the
 * public body field.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateUserPhotoRequest extends BaseRequest {

    public Body body;
    public UpdateUserPhotoRequest(String photo) {
        this.body = new Body();
        this.body.photo = photo;
    }
    public class Body {
        String photo;
    }
}
