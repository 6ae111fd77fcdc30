package com.calverex.smart.camera.panelimpl.recognition.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;

/** The cloud's bird identification: the state of the device's service, and a picture put for identification. */
public class RecognitionBusiness extends IPCBaseBusiness {
    private static final String API_VAS_SERVICE_CHECK = "thing.m.ipc.vas.service.check";
    private static final String API_BIRD_IDENTIFY = "thing.m.ipc.ai.bird.identify";

    /** The state of the value-added service serviceCode for the device uuid: "never", "running" or "expire". */
    public void getVasServiceCheck(String uuid, String serviceCode, ResultListener<String> listener) {
        ThingApiParams params = new ApiParams(API_VAS_SERVICE_CHECK, "1.0");
        params.setSessionRequire(true);
        params.putPostData("uuid", uuid);
        params.putPostData("serviceCode", serviceCode);
        asyncRequest(params, String.class, listener);
    }

    /** Asks the cloud to identify the bird on the picture put as the bean says; the result is pushed (802) later. */
    public void identityBird(String devId, ImageUrlGetBean bean, ResultListener<RecognitionResult> listener) {
        ThingApiParams params = new ApiParams(API_BIRD_IDENTIFY, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("requestNo", bean.getRequestNo());
        params.putPostData("key", bean.getKey());
        asyncRequest(params, RecognitionResult.class, listener);
    }
}
