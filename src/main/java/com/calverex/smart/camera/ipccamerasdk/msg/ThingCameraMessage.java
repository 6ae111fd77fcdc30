/*
 * Turns each camera message question into one cloud request and hands the parsed answer to the
 * caller's callback. Every request goes through the single Business held by the instance, and
 * destroy calls onDestroy on it. params builds the common request, and askList forwards list
 * answers, passing on the cloud's error code and message on failure.
 */
package com.calverex.smart.camera.ipccamerasdk.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;
import java.util.List;

/** The SDK's camera messages: each question goes to the smart-device cloud. */
public class ThingCameraMessage implements IThingCameraMessage {
    private final Business business = new Business();

    /**
     * A null devId leaves the field out; the removal and domain calls pass null here.
     */
    private static ApiParams params(String api, String devId) {
        ApiParams params = new ApiParams(api, "1.0");
        if (devId != null) params.putPostData("devId", devId);
        params.setSessionRequire(true);
        return params;
    }

    private <T> void askList(ApiParams params, Class<T> type, IThingResultCallback<List<T>> callback) {
        business.asyncArrayList(params, type, new Business.ResultListener<ArrayList<T>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<T> result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<T> result, String apiName) {
                // A null callback is skipped on both paths, so the answer is then simply dropped.
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    @Override
    public void queryMotionDaysByMonth(String devId, int year, int month, String timeZoneId, IThingResultCallback<List<String>> callback) {
        ApiParams params = params("thing.m.ipc.msg.days.get", devId);
        // The month is sent as zero-padded year and month, e.g. year 5 and month 3 give "0005-03";
        // Locale.US keeps the digits ASCII.
        params.putPostData("month", String.format(java.util.Locale.US, "%04d-%02d", year, month));
        params.putPostData("timeZone", timeZoneId);
        askList(params, String.class, callback);
    }

    @Override
    public void queryAlarmDetectionClassify(String devId, IThingResultCallback<List<CameraMessageClassifyBean>> callback) {
        askList(params("thing.m.ipc.msg.classify.list", devId), CameraMessageClassifyBean.class, callback);
    }

    @Override
    public void getMessageAITags(String devId, IThingResultCallback<List<AITagBean>> callback) {
        askList(params("thing.m.ipc.msg.ai.tags", devId), AITagBean.class, callback);
    }

    @Override
    public void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, String[] aiTags,
                                             int offset, int limit, IThingResultCallback<List<CameraMessageBean>> callback) {
        ApiParams params = params("thing.m.ipc.msg.list", devId);
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        // Code and tag filters are sent as JSON array text, so ["a","b"] for the array {"a","b"};
        // a null array passes null to putPostData, and the tags go under sourceIds.
        params.putPostData("msgCodes", msgCodes == null ? null : JSON.toJSONString(msgCodes));
        params.putPostData("sourceIds", aiTags == null ? null : JSON.toJSONString(aiTags));
        // offset and limit page the list exactly as given; they are not checked here.
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        askList(params, CameraMessageBean.class, callback);
    }

    @Override
    public void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback) {
        ApiParams params = params("thing.m.ipc.msg.remove", null);
        // The request carries no devId; the ids are sent as JSON array text, e.g. ["1","2"].
        params.putPostData("ids", JSON.toJSONString(ids));
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    @Override
    public void getVideoCheckServiceUrl(Business.ResultListener<JSONObject> listener) {
        // The answer goes straight to the caller's listener with no conversion and no null check
        // on it.
        business.asyncRequest(params("thing.m.app.domain.vas", null), listener);
    }

    @Override
    public void destroy() {
        // Ends the single Business that every request of this instance went through.
        business.onDestroy();
    }
}
