package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.List;

/** The account's homes: list, create, and listeners for changes to them. */
public interface IThingHomeManager {
    void queryHomeList(IThingGetHomeListCallback callback);

    void createHome(String name, double lon, double lat, String geoName, List<String> rooms, IThingHomeResultCallback callback);

    /** Joins the home an invitation code was made for. */
    void joinHomeByInviteCode(String inviteCode, com.calverex.smart.sdk.api.IResultCallback callback);

    void registerThingHomeChangeListener(IThingHomeChangeListener listener);

    void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener);

    void onDestroy();
}
