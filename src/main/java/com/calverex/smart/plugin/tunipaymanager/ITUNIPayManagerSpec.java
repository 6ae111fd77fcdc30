package com.calverex.smart.plugin.tunipaymanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderReq;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderStatusEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.PayInfoBean;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductQueryReq;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductQueryResp;
import com.calverex.smart.plugin.tunipaymanager.bean.UserSelectedAlternativeEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyReq;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyResp;
import com.calverex.smart.plugin.tunipaymanager.bean.payReq;

/**
 * Payment Management Assistant Interface
 */
public interface ITUNIPayManagerSpec {

    /**
     * Builds the payment capability flags synchronously; getIapInfo returns this same value
     * through a callback, so both must stay in step.
     */
    PayInfoBean getConstants();

    /**
     * Never reports an error; the result always comes through the success callback.
     */
    void getIapInfo(ITUNIChannelCallback<ThingPluginResult<PayInfoBean>> success,
                                   ITUNIChannelCallback<ThingPluginResult> error);
    /**
     * Query whether all preparations for payment in the application have been completed
     */
    void iapPayReady(@NonNull iapPayReadyReq data,
                                    ITUNIChannelCallback<ThingPluginResult<iapPayReadyResp>> success,
                                    ITUNIChannelCallback<ThingPluginResult> error);


    /**
     * Starting payment requires passing the order number to point to participation in the listening collection.
     */
    void addOrderStatusListener(@NonNull OrderReq data,
                                           ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> error);
    /**
     * Removes the order number from the listening collection.
     */
    void removeOrderStatusListener(@NonNull OrderReq data,
                                           ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Start payment
     */
    void pay(@NonNull payReq data,
             ITUNIChannelCallback<ThingPluginResult> success,
             ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Query product information
     */
    void queryProductDetails(@NonNull ProductQueryReq data,
                                            ITUNIChannelCallback<ThingPluginResult<ProductQueryResp>> success,
                                            ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Notifies the front end that the user selected alternative billing
     */
    void onUserSelectedAlternativeBilling(UserSelectedAlternativeEvent event);

    /**
     * Order Status Monitoring
     */
    void onOrderStatusListener(OrderStatusEvent event);
}
