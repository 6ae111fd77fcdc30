package com.calverex.smart.sdk.api;

import android.content.Context;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceNodeBean;

import java.util.ArrayList;
import java.util.Set;

/** The Matter SDK's fabric of a home: its devices' nodes and their access control lists. */
public interface IThingMatterFabricManager {
    void initFabric(Context context, long homeId, IThingDataCallback<Boolean> callback);

    /** Whether each device's node on the home's fabric lets the app control it. */
    void getDevicesFabricNodes(Set<String> devIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback);

    void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback);
}
