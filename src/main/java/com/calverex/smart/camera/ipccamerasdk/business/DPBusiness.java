package com.calverex.smart.camera.ipccamerasdk.business;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/** The cloud's data-point calls of the camera kit. */
public class DPBusiness extends Business {
    /**
     * The values last issued to the device that the cloud keeps for it (thing.m.device.dp.issue.value.get:
     * a list of {dpId, dpValue}), as they stand while the device is offline.
     */
    public void getDeviceCache(String devId, ResultListener<JSONArray> listener) {
        ApiParams params = new ApiParams("thing.m.device.dp.issue.value.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, JSONArray.class, listener);
    }
}
