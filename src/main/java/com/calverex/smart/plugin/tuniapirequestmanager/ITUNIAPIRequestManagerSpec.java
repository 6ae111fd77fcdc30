/*
 * Declares the mini-app's two ways of calling the cloud: a named, versioned cloud API, and a
 * restful gateway path. Each method takes a non-null request bean plus two callbacks.
 */
package com.calverex.smart.plugin.tuniapirequestmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayResp;

/** The mini-app's cloud requests: a cloud API by name and version, or a restful call of the cloud's gateway. */
public interface ITUNIAPIRequestManagerSpec {
    /**
     * The success callback carries the answer both as text and as parsed JSON. The fail callback
     * takes an untyped ThingPluginResult.
     */
    void apiRequestByAtop(@NonNull ApiRequestByAtopParams params, ITUNIChannelCallback<ThingPluginResult<ApiRequestByAtopResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The success callback carries the gateway's result together with the path that was called.
     */
    void apiRequestByHighwayRestful(@NonNull HighwayReq req, ITUNIChannelCallback<ThingPluginResult<HighwayResp>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
