/*
 * Keeps at most one cloud-recording player for one device, plus the view bound to it, and forwards
 * playback, stop and mute to that player. createCloudDevice makes a player for a new devId and
 * binds the view set earlier, so the view may come before or after it; deinitCloudCamera drops
 * both. A playback first fetches the day's timeline from the cloud. If the player is unchanged
 * when the answer arrives, it turns the entries into record fragments and starts the player with
 * them. The status, disk and purchase-page calls go straight to the cloud and never touch the
 * player.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.dorbevo.sdk.device.bean.RecordFragment;

import java.util.ArrayList;
import java.util.Calendar;

/** The SDK's cloud camera: asks the smart-device cloud of a camera's cloud storage. */
public class ThingCloudCamera implements IThingCloudCamera {
    /**
     * The view to bind, kept so that a player made later by createCloudDevice can be given it.
     */
    private IRegistorIOTCListener view;
    /** The player of the device's cloud recordings (the SDK's camera player, its cloud source). */
    private ThingSmartCameraP2P player;
    /**
     * The device the current player was made for; createCloudDevice compares against it to decide
     * whether to reuse the player.
     */
    private String devId;

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
        this.view = view;
        // Bound at once only if a player exists; otherwise createCloudDevice binds it when it
        // makes one.
        if (player != null) player.generateCameraView(view);
    }

    @Override
    public void deinitCloudCamera() {
        view = null;
        // Playback is stopped before the player is dropped; a timeline answer still pending for it
        // is then ignored, because that answer checks whether the player changed.
        if (player != null) player.stopPlayBack(null);
        player = null;
    }

    @Override
    public void createCloudDevice(String cachePath, String devId) {
        // A live player for the same devId is kept as it is; otherwise the old one is torn down
        // first.
        if (player != null && devId.equals(this.devId)) return;
        // deinitCloudCamera clears the view, so it is saved here and bound again to the new player
        // at the end.
        IRegistorIOTCListener bound = view;
        deinitCloudCamera();
        this.devId = devId;
        player = new ThingSmartCameraP2P(0, devId);
        generateCloudCameraView(bound);
    }

    /** Asks the cloud for the day's recordings from startTime to endTime (the day's end when not later), then plays them. */
    @Override
    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack callBack,
                                           OperationCallBack finishCallBack) {
        // Player and device are captured now, so the cloud answer can tell whether
        // createCloudDevice or deinitCloudCamera replaced the player in the meantime.
        ThingSmartCameraP2P camera = player;
        String id = devId;
        // With no player, the call fails at once with ERROR_NOT_CONNECTED and no request is sent.
        if (camera == null) {
            if (callBack != null) callBack.onFailure(-1, -1, ThingSmartCameraP2P.ERROR_NOT_CONNECTED, this);
            return;
        }
        // Local midnight of startTime's day: if startTime is 30600 seconds after midnight,
        // dayStart is startTime − 30600, and playback later starts at offset 30600.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(startTime * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int dayStart = (int) (day.getTimeInMillis() / 1000);
        ApiParams params = new ApiParams("thing.m.ipc.cloud.timeline.get", "1.0");
        params.putPostData("devId", id);
        params.putPostData("startTime", dayStart);
        // An endTime not after startTime, such as 0, asks for the whole day, from dayStart to
        // dayStart + 86400.
        params.putPostData("endTime", endTime > startTime ? endTime : dayStart + 86400);
        params.setSessionRequire(true);
        new Business().asyncArrayList(params, JSONObject.class, new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<JSONObject> result, String apiName) {
                // A failed request is handled like an empty answer, so callBack gets
                // ERROR_OPERATION.
                onSuccess(response, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<JSONObject> result, String apiName) {
                // The player was replaced or released while the request ran; the answer is dropped
                // and callBack is not told.
                if (camera != player) return;
                if (result == null || result.isEmpty()) {
                    if (callBack != null) callBack.onFailure(-1, -1, ThingSmartCameraP2P.ERROR_OPERATION, ThingCloudCamera.this);
                    return;
                }
                // Each entry becomes a fragment with start = its startTime and length = endTime −
                // startTime, e.g. 3600 to 3720 gives start 3600 and length 120.
                RecordFragment[] records = new RecordFragment[result.size()];
                for (int i = 0; i < records.length; i++) {
                    records[i] = new RecordFragment();
                    records[i].setStart(result.get(i).getIntValue("startTime"));
                    records[i].setLen(result.get(i).getIntValue("endTime") - records[i].getStart());
                }
                // The start position passed is the offset into the day, not the absolute time.
                camera.startCloudPlayBack(records, startTime - dayStart, delegate(callBack), delegate(finishCallBack));
            }
        });
    }

    /**
     * Adapts a callback to the player's delegate form, adding this object as the source; a null
     * callback stays null.
     */
    private OperationDelegateCallBack delegate(OperationCallBack callBack) {
        return callBack == null ? null : new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                callBack.onSuccess(sessionId, requestId, data, ThingCloudCamera.this);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                callBack.onFailure(sessionId, requestId, errCode, ThingCloudCamera.this);
            }
        };
    }

    @Override
    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        // With no player there is nothing to stop, and that counts as success.
        if (player != null) player.stopPlayBack(callBack);
        else if (callBack != null) callBack.onSuccess(-1, -1, null);
    }

    @Override
    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        // Mute goes to the playback channel, which is the one the cloud recordings use.
        if (player != null) player.setMute(ICameraP2P.PLAYMODE.PLAYBACK, mute, callBack);
        else if (callBack != null) callBack.onFailure(-1, -1, ThingSmartCameraP2P.ERROR_NOT_CONNECTED);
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
        // Unlike the ask helper, this request posts homeId and packageId instead of devId.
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

    /**
     * Shared path of the status and disk queries: it posts devId to api with a session and parses
     * the answer as type. It reports to callback only when callback is not null, passing on the
     * cloud's error code and message on failure.
     */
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
