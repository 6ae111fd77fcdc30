/*
 * Receives a home's rooms on success, or an error code and its message.
 */
package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.List;

/** The rooms of a home. */
public interface IThingGetRoomListCallback {
    void onSuccess(List<RoomBean> roomBeans);

    void onError(String errorCode, String errorMessage);
}
