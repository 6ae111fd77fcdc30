package com.calverex.smart.android.camera.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;

/** A camera's messages (alarms) on the smart cloud: by day and category, the days that have some, deleting them. */
public interface IThingCameraMessage {
    /** The days (dd) of month (year, month 1-12, in the camera's time zone) that hold messages. */
    void queryMotionDaysByMonth(String devId, int year, int month, String timeZoneId, IThingResultCallback<List<String>> callback);

    /** The camera's message categories. */
    void queryAlarmDetectionClassify(String devId, IThingResultCallback<List<CameraMessageClassifyBean>> callback);

    /** The AI tags the camera's messages can carry. */
    void getMessageAITags(String devId, IThingResultCallback<List<AITagBean>> callback);

    /**
     * The messages between startTime and endTime (seconds), newest first, of a category's message
     * codes (msgCodes; all when null) and of the AI tags (aiTags; all when null), limit from offset.
     */
    void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, String[] aiTags,
                                      int offset, int limit, IThingResultCallback<List<CameraMessageBean>> callback);

    void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback);

    /** The web domains of the video check service (key ipc_security_vas). */
    void getVideoCheckServiceUrl(Business.ResultListener<JSONObject> listener);

    void destroy();
}
