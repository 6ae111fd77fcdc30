package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.RoomBean;

/** A room the cloud made or changed. */
public interface IThingRoomResultCallback {
    void onSuccess(RoomBean room);

    void onError(String errorCode, String errorMessage);
}
