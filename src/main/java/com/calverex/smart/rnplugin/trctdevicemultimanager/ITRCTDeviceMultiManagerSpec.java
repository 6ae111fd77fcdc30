package com.calverex.smart.rnplugin.trctdevicemultimanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** What TRCTDeviceMultiManager answers: the bundle's methods and the event it sends (onDevInfoUpdate). */
public interface ITRCTDeviceMultiManagerSpec {

    void onDevInfoUpdate(ReadableMap devInfo);

    void putDpWithList(ReadableArray cmdList, Callback successcallback, Callback failurecallback);

    void registerDeviceListStatus(ReadableArray devIds, Callback callback);

    void unRegisterDeviceListStatus(ReadableArray devIds, Callback callback);
}
