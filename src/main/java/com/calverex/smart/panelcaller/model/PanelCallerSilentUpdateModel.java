/*
 * Looks up a device's product in the SDK's data instance and answers through the callback on the
 * calling thread. After onDestroy, getProductBean returns without calling the callback at all.
 */
package com.calverex.smart.panelcaller.model;

import android.content.Context;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

/** Finds the product of a device the SDK holds, for the silent panel update. */
public class PanelCallerSilentUpdateModel {
    private final Context context;
    private boolean destroyed;

    public PanelCallerSilentUpdateModel(Context context) {
        this.context = context;
    }

    public void getProductBean(String devId, IThingResultCallback<ProductBean> callback) {
        if (destroyed) return;
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // A missing device and a device without a product both give the same DEVICE_NOT_EXIST
        // error.
        if (deviceBean == null || deviceBean.getProductBean() == null) {
            callback.onError("DEVICE_NOT_EXIST", "no product for device " + devId);
        } else {
            callback.onSuccess(deviceBean.getProductBean());
        }
    }

    public void onDestroy() {
        destroyed = true;
    }
}
