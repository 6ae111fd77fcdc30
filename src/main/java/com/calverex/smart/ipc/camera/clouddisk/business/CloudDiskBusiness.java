package com.calverex.smart.ipc.camera.clouddisk.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.base.bean.CloudUrlBean;

import java.util.ArrayList;

/** The recorder's (NVR's) cloud disk on the smart cloud: its service, capacity, cameras and their switches. */
public class CloudDiskBusiness extends Business {
    private static final String API_SERVICE_STATUS = "thing.m.ipc.cloud.disk.service.status";
    private static final String API_CAPACITY = "thing.m.ipc.cloud.disk.capacity.get";
    private static final String API_PROPERTY = "thing.m.ipc.cloud.disk.property.get";
    private static final String API_PROPERTY_SET = "thing.m.ipc.cloud.disk.property.set";
    private static final String API_DOMAIN_LIST = "thing.m.app.domain.list";

    private ApiParams params(String api, String devId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        return params;
    }

    /** {ServedStatus: activated | nonactivated | non-existent, ServedName, ServedEnd} of the service of type. */
    public void queryCloudStorageServiced(String devId, String type, ResultListener<JSONObject> listener) {
        ApiParams params = params(API_SERVICE_STATUS, devId);
        params.putPostData("type", type);
        asyncRequest(params, listener);
    }

    public void getCloudDiskCapacity(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(params(API_CAPACITY, devId), listener);
    }

    public void getCloudDiskProperty(String devId, ResultListener<JSONObject> listener) {
        asyncRequest(params(API_PROPERTY, devId), listener);
    }

    /** Switches the recordings of the recorder's camera nodeId to the disk on or off. */
    public void setCloudDiskChildSatus(String devId, String nodeId, boolean openStatus, ResultListener<JSONObject> listener) {
        ApiParams params = params(API_PROPERTY_SET, devId);
        params.putPostData("nodeId", nodeId);
        params.putPostData("openStatus", openStatus);
        asyncRequest(params, listener);
    }

    /** The app's cloud web domains (the camera services' pages under key "ipc"). */
    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        ApiParams params = new ApiParams(API_DOMAIN_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, CloudUrlBean.class, listener);
    }
}
