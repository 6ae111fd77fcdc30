package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/** The SDK's cloud camera: asks the smart-device cloud of a camera's cloud storage. */
public class ThingCloudCamera implements IThingCloudCamera {
    private IRegistorIOTCListener view;

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
        this.view = view;
    }

    @Override
    public void deinitCloudCamera() {
        view = null;
    }

    @Override
    public void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback) {
        ask("thing.m.ipc.cloud.service.status", devId, CloudStatusBean.class, callback);
    }

    @Override
    public void queryCloudDiskProperty(String devId, IThingResultCallback<JSONObject> callback) {
        ask("thing.m.ipc.cloud.disk.property.get", devId, JSONObject.class, callback);
    }

    @Override
    public void getCloudStorageUrl(long gid, String cloudPackageId, IThingResultCallback<String> callback) {
        ApiParams params = new ApiParams("thing.m.ipc.cloud.storage.url.get", "1.0");
        params.putPostData("homeId", gid);
        params.putPostData("packageId", cloudPackageId);
        params.setSessionRequire(true);
        new Business().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    private static <T> void ask(String api, String devId, Class<T> type, IThingResultCallback<T> callback) {
        ApiParams params = new ApiParams(api, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        new Business().asyncRequest(params, type, new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }
}
