/*
 * Declares the call operations a plugin must offer. Every method answers asynchronously through a
 * result callback and an error callback rather than a return value.
 */
package com.calverex.smart.plugin.tunicallmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicallmanager.bean.Call;
import com.calverex.smart.plugin.tunicallmanager.bean.Result;

/** The mini-app's calls to a device: whether one may start, whether one is on, and starting one. */
public interface ITUniCallManagerSpec {

    /**
     * Answers through Result.result; isCalling below does the same.
     */
    void canLaunchCall(ITUNIChannelCallback<ThingPluginResult<Result>> callback,
                       ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void isCalling(ITUNIChannelCallback<ThingPluginResult<Result>> callback,
                   ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Its success callback carries a plain ThingPluginResult with no Result. params.timeout is an
     * Integer and may arrive null.
     */
    void launchCall(@NonNull Call params,
                    ITUNIChannelCallback<ThingPluginResult> callback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
