/*
 * Instances come from IThingDeviceOperator.newSubDevReplaceInstance with a default sub-device id,
 * and every call answers through a callback rather than a return value.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.api.ISubDeviceReplaceCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.SubDevTransferDetail;

import java.util.ArrayList;

/** Replaces a gateway's faulty sub-device by another one. */
public interface ISubDeviceReplace {
    void fetchReplaceTaskOutcome(long jobId, long timeout, ISubDeviceReplaceCallback<SubDevTransferDetail> callback);

    void fetchReplaceableSubDevices(String devId, IThingResultCallback<ArrayList<String>> callback);

    /**
     * Answers whether the gateway can replace sub-devices at all.
     */
    void queryGatewayReplacementCapability(IThingResultCallback<Boolean> callback);

    /**
     * The callback answers with a Long, and fetchReplaceTaskOutcome looks a task up by a long job
     * id.
     */
    void subDeviceReplace(String replaceSubDevId, boolean deleteOriginal, long timeout, ISubDeviceReplaceCallback<Long> callback);

    void onDestroy();
}
