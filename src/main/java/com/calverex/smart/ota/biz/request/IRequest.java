package com.calverex.smart.ota.biz.request;

import com.calverex.smart.sdk.api.IThingDataCallback;

/** A cloud request that answers one result and can be stopped. */
public interface IRequest<T> {
    void request(IThingDataCallback<T> callback);

    void onDestroy();
}
