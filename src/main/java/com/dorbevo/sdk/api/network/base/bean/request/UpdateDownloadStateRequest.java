/*
 * Holds a device uuid, an md5 string and an int status in a package-private Body; the md5 is
 * stored as given, not computed here.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateDownloadStateRequest extends BaseRequest {
    public Body body;

    public UpdateDownloadStateRequest(String uuid, String md5, int status){
        body = new Body();
        body.uuid = uuid;
        body.md5 = md5;
        body.status = status;
    }

    public class Body{
        String uuid;
        String md5;
        int status;
    }
}
