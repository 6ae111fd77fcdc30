/*
 * Declares one asynchronous call that answers through callbacks.
 */
package com.calverex.smart.plugin.tunionlineservicemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunionlineservicemanager.bean.CustomerServiceRes;

/**
 * define {@link TUNIOnlineServiceManager} facade methods
 */
public interface ITUNIOnlineServiceManagerSpec {

    /**
     * Success delivers a CustomerServiceRes; fail gets a ThingPluginResult with no typed payload.
     */
    void getOnlineCustomerService(ITUNIChannelCallback<ThingPluginResult<CustomerServiceRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
