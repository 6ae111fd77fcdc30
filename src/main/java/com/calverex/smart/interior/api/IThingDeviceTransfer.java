/*
 * Declares the device transfer channel as matched pairs of calls. startConnect and stopConnect
 * bracket the connection, and each register method has an unregister that takes the same callback
 * or listener. subscribeDevice and unSubscribeDevice report their outcome for one device id
 * through the IResultCallback passed in.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.bean.TransferDataBean;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

/** The device plugin's transfer channel: what the devices subscribed send, while connected, to the data listeners. */
public interface IThingDeviceTransfer {
    void startConnect();

    void stopConnect();

    void registerTransferCallback(IThingTransferCallback callback);

    void unRegisterTransferCallback(IThingTransferCallback callback);

    void registerTransferDataListener(IThingDataCallback<TransferDataBean> listener);

    void unRegisterTransferDataListener(IThingDataCallback<TransferDataBean> listener);

    void subscribeDevice(String devId, IResultCallback callback);

    void unSubscribeDevice(String devId, IResultCallback callback);
}
