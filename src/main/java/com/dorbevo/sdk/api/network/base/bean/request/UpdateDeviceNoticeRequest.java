/*
 * Pairs a device uuid with an int is_notice in a package-private Body; the int is not limited to 0
 * or 1 here.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateDeviceNoticeRequest extends BaseRequest {
    public Body body;

    public UpdateDeviceNoticeRequest(String uuid, int is_notice) {
        body = new Body();
        body.uuid = uuid;
        body.is_notice = is_notice;
    }

    public class Body{
        String uuid;
        int is_notice;
    }
}
