/*
 * Wraps a data string for a device uuid together with an integer timeout in a package-private
 * Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class PrinterRequest extends BaseRequest {

    public Body body;

    public PrinterRequest(String uuid, String data, int timeout){
        body = new Body();
        body.uuid = uuid;
        body.data = data;
        body.timeout = timeout;
    }

    public class Body{
        String uuid;
        String data;
        int timeout;
    }
}
