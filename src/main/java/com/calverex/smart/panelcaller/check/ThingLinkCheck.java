/*
 * Loads the thing model for ThingLink devices before the chain goes on. onDeal stops a null device
 * with 1004 and returns 2 for any other access type. Otherwise it looks up the device plugin and
 * interrupts with 1111 if none is registered. It then requests the model for the product id and
 * version and returns 0. Success attaches the model and calls dealNext, while an error interrupts
 * with 1002 and a localized message.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingSmartThingModel;

public class ThingLinkCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "ThingLinkCheck";
    private final Activity context;
    /**
     * The getAccessType value that marks a ThingLink device; any other value skips this check.
     */
    private static final int ACCESS_TYPE_THING_LINK = 2;

    public ThingLinkCheck(Activity context, IPanelCallerCallback panelCallerCallback) {
        this.context = context;
        this.panelCallerCallback = panelCallerCallback;
    }

    /**
     * Resolved on the first ThingLink device and kept. A null lookup is retried on the next call.
     */
    private IThingDevicePlugin devicePlugin;


    @Override
    public int onDeal(DeviceBean data) {
        if (data == null) {
            RNLog.e(TAG, "error: DeviceBean is null");
            onWaitingForNextInterrupted("1004", null, null, true);
            return 4;
        }
        RNLog.i(TAG, "i18nTime = "+data.getI18nTime());

        if (data.getAccessType() != ACCESS_TYPE_THING_LINK) {
            RNLog.i(TAG, "access type is not ThingLink, waiting next");
            return 2;
        }

        if (devicePlugin == null) {
            devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        }

        if (devicePlugin == null) {
            RNLog.e(TAG, "error: IThingDevicePlugin is null");
            onWaitingForNextInterrupted("1111", null, null, true);
            return 4;
        }

        devicePlugin.getThingSmartDeviceInstance().getThingModelWithProductId(data.getProductId(), data.getProductVer(), new IThingDataCallback<ThingSmartThingModel>() {
            @Override
            public void onSuccess(ThingSmartThingModel result) {
                RNLog.i(TAG, "update ThingModel success");
                // The model is set on the incoming bean itself, so later handlers receive it on
                // the same object.
                data.setThingModel(result);
                dealNext(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String errMsg = "ThingLinkCheck  onError getThingModelWithProductId errorCode=" + errorCode + ",errorMessage=" + errorMessage;
                RNLog.e(TAG, errMsg);
                String msg = NetworkErrorHandler.getErrorMessageByCode(context, errorCode);
                onWaitingForNextInterrupted("1002", msg, errMsg, true);
            }
        });

        return 0;
    }

    @Override
    public void onCancel() {

    }
}
