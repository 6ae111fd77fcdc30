/*
 * Both calls answer through a typed success callback or an untyped fail callback: iapType yields a
 * TypeResponse, and iapPay yields a PaymentResponse.
 */
package com.calverex.smart.plugin.tuniiapmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentParam;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentResponse;
import com.calverex.smart.plugin.tuniiapmanager.bean.TypeResponse;

/** The mini-app's in-app purchases: which billing the app has, and a payment. */
public interface ITUNIIAPManagerSpec {
    void iapType(ITUNIChannelCallback<ThingPluginResult<TypeResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void iapPay(@NonNull PaymentParam param, ITUNIChannelCallback<ThingPluginResult<PaymentResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
