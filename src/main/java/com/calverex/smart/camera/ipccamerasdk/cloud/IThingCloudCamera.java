package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/** A camera's cloud storage player (cloud recordings of the camera). */
public interface IThingCloudCamera {
    /** The camera's cloud storage service state (status 10010: in use). */
    void queryCloudServiceStatus(String devId, IThingResultCallback<CloudStatusBean> callback);

    /** A video recorder's cloud disk: its channels ("propertyList" of nodeId, openStatus). */
    void queryCloudDiskProperty(String devId, IThingResultCallback<JSONObject> callback);

    /** The address of the cloud storage purchase page of package cloudPackageId for home gid. */
    void getCloudStorageUrl(long gid, String cloudPackageId, IThingResultCallback<String> callback);

    /** The view the cloud recordings play into. */
    void generateCloudCameraView(IRegistorIOTCListener view);

    /** Lets go of the view and what the player holds. */
    void deinitCloudCamera();

    /** Makes the player of devId's cloud recordings (cachePath: where it may keep files). */
    void createCloudDevice(String cachePath, String devId);

    /**
     * Plays the cloud recordings of the day holding startTime (seconds), up to endTime, from startTime; callBack hears
     * the start (-10002 when the cloud holds no recording there), finishCallBack the end of the recordings.
     */
    void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, OperationCallBack callBack,
                                    OperationCallBack finishCallBack);

    void stopPlayCloudVideo(OperationDelegateCallBack callBack);

    /** 1 mutes the cloud recording's sound, 0 plays it. */
    void setCloudMute(int mute, OperationDelegateCallBack callBack);
}
