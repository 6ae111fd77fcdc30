/*
 * Acts as the model behind a camera panel: it queries the cloud-recording service, drives
 * pan-tilt, zoom and memory points over the device's MQTT channel, and turns camera events into
 * handler messages for the view. Each result leaves as a message on the shared mHandler, with arg1
 * 0 for success and 1 for failure, and the view reads the cached state afterwards. Cloud state
 * moves down a chain of nested callbacks, from service status to recording days to motion ranges.
 * The constructor registers this object as a PTZ listener, and onDestroy removes it.
 */
package com.calverex.smart.camera.blackpanel.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.bean.CloudUrlBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudPlatformModel extends BaseMqttModel implements ICloudPlatformModel, IThingIPCPTZListener {

    private static final String TAG = "CloudPlatformModel";
    /**
     * Shared callback for adding, deleting and viewing collection points: success is only logged,
     * while any failure posts message 7003 with arg1 1, the same code that onPTZDeviceDpUpdate
     * uses with arg1 0.
     */
    IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onSuccess() {
            L.d(TAG,"onSuccess");
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            mHandler.sendMessage(MessageUtil.getMessage(7003, 1, null));
        }
    };
    private String mIpcUrl;
    private HBusiness mHBusiness;
    private IThingCloudCamera mCloudCamera;
    private List<CollectionPointBean> memoryPoints = new ArrayList<>();
    /**
     * Filled only by getCloudServiced when the motion query returns a non-empty list, and handed
     * out as this same live list by getTimeRangeBeanList.
     */
    protected List<TimeRangeBean> mCameraTimeRangeList = new ArrayList<>();
    /**
     * Set only when the service status is 10010 or 10011; null until then.
     */
    private String mCloudServiceKey;

    @SuppressLint("ThingJavaMethodName")
    public CloudPlatformModel(Context context, String devId, SafeHandler handler) {
        // mMQTTCamera and mHandler, used below and in every other method, come from the
        // superclass, so super must run first.
        super(context, devId, handler);
        // Runs while mCloudCamera is still null; on this first call it only creates mHBusiness and
        // caches the URL silently.
        getCloudStorageUrl();
        mCloudCamera = UICameraFactory.createCloudCamera(devId);
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    /**
     * Only statuses 1 and 2 post message 2033, with arg1 0 or 1, and a failure carries the error
     * text; any other status is ignored.
     */
    private void connectEventDeal(CameraNotifyModel bean) {
        switch (bean.getStatus()) {
            case 1: {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            }
            case 2: {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1,bean.getErrorMsg()));
                break;
            }
        }
    }

    private void previewEventDeal(CameraNotifyModel bean) {
        // Only START events report, as message 2041 with arg1 0 for status 1 or arg1 1 for status
        // 2.
        if (bean.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
            switch (bean.getStatus()) {
                case 1: {
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;
                }
                case 2: {
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
                }
            }
        } else if (bean.getSubAction() == CameraNotifyModel.SUB_ACTION.STOP) {
            bean.getStatus();
        }
    }

    private void sleepEventDeal(CameraNotifyModel bean) {
        switch (bean.getStatus()) {
            case 1: {
                // Reports the camera's current sleep state instead of anything taken from the
                // event itself.
                resultSuccess(2082, mMQTTCamera.isSleepOpen());
                break;
            }
            case 2: {
                resultError(2082, bean.getErrorCode(), bean.getErrorMsg());
                break;
            }
        }


    }

    @Override
    public void getCloudServiced() {
        if (mCloudCamera == null) return;
        final String deviceId = mDeviceBean.getDevId();
        // Every outcome reaches the view through notifyView, as a code inside message 2087: 10001
        // when the service is inactive, 10006 when any request in the chain fails, otherwise the
        // value returned by getCloudServiced(type, status).
        mCloudCamera.queryCloudServiceStatus(deviceId, new IThingResultCallback<CloudStatusBean>() {
            @Override
            public void onSuccess(CloudStatusBean cloudStatus) {
                final int status = cloudStatus.getStatus();
                // Only these two statuses count as having a cloud service, and only then is the
                // key stored and the recording days fetched in the device's time zone.
                if (status == 10010 || status == 10011) {
                    mCloudServiceKey = cloudStatus.getKey();
                    final String timezoneId = CameraTimeUtil.getTimeZone(getDevId()).getID();
                    mCloudCamera.getCloudDays(deviceId, timezoneId, new IThingResultCallback<List<CloudDayBean>>() {

                        @Override
                        public void onSuccess(List<CloudDayBean> cloudDayBeans) {

                            if (cloudDayBeans != null && !cloudDayBeans.isEmpty()) {
                                for (CloudDayBean cloudDayBean : cloudDayBeans) {
                                    // Each day is stamped with the time zone used for the query,
                                    // so later readers of these beans see the same zone.
                                    cloudDayBean.setTimeZoneId(timezoneId);
                                }
                                // The last returned day is used, and motion ranges are requested
                                // only for that day's start and end times, with arguments 0 and
                                // 10.
                                CloudDayBean cloudDayBean = cloudDayBeans.get(cloudDayBeans.size() - 1);
                                mCloudCamera.getMotionDetectionInfo(deviceId, cloudDayBean.getCurrentStartDayTime(), cloudDayBean.getCurrentDayEndTime(), 0, 10, new IThingResultCallback<List<TimeRangeBean>>() {

                                    @Override
                                    public void onSuccess(List<TimeRangeBean> timeRangeBeans) {
                                        // An empty result leaves the previous mCameraTimeRangeList
                                        // untouched and reports type 2, for example status 10011
                                        // giving 10007.
                                        if (timeRangeBeans == null || timeRangeBeans.isEmpty()) {
                                            notifyView(getCloudServiced(2, status));
                                            return;
                                        }
                                        mCameraTimeRangeList.clear();
                                        mCameraTimeRangeList.addAll(timeRangeBeans);
                                        notifyView(getCloudServiced(1, status));
                                    }

                                    @Override
                                    public void onError(String bizCode, String bizMsg) {
                                        notifyView(10006);
                                    }
                                });

                            } else {
                                // No recording days gives type 0, so 10010 maps to 10002 and 10011
                                // maps to 10005.
                                notifyView(getCloudServiced(0, status));
                            }

                        }

                        @Override
                        public void onError(String bizCode, String bizMsg) {
                            notifyView(10006);
                        }
                    });
                } else {
                    notifyView(10001);
                }
            }

            @Override
            public void onError(String bizCode, String bizMsg) {
               notifyView(10006);
            }
        });
    }

    @Override
    public void getCloudStorageUrl() {
        // With a cached URL the view gets message 2092 straight away, and no request is made.
        if (!TextUtils.isEmpty(mIpcUrl)) {
            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mIpcUrl));
            return;
        }

        if (mHBusiness == null) {
            mHBusiness = new HBusiness();
        } else {
            // Later calls without a cached URL request again and report the result: 2092 with arg1
            // 1 on failure or a null list, and 2092 with arg1 0 and the URL for each "ipc" entry
            // found.
            mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeen, String apiName) {
                    mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeen, String apiName) {
                    if (cloudUrlBeen == null) {
                        mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                    } else {
                        for (CloudUrlBean cloudUrlBean : cloudUrlBeen) {
                            if ("ipc".equals(cloudUrlBean.getKey())) {
                                // When several "ipc" entries exist, each one sends a message and
                                // the last one stays cached.
                                mIpcUrl = "https://" + cloudUrlBean.getAppDomain();
                                mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mIpcUrl));
                            }
                        }
                    }
                }
            });
            return;
        }
        // First request only caches the URL without notifying the view
        mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> bizResult, String apiName) {
                if (bizResult != null) {
                    for (CloudUrlBean cloudUrlBean : bizResult) {
                        if ("ipc".equals(cloudUrlBean.getKey())) {
                            mIpcUrl = "https://" + cloudUrlBean.getAppDomain();
                        }
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> bizResult, String apiName) {
            }
        });
    }

    @Override
    public List<CollectionPointBean> getMemoryPointList() {

        // Sorts the live list in place by mpId read as an int, so "2" comes before "10"; an mpId
        // that is not a number makes Integer.parseInt throw NumberFormatException.
        if (memoryPoints.size() > 0) {
            Collections.sort(memoryPoints, new Comparator<CollectionPointBean>() {
                @Override
                public int compare(CollectionPointBean b1, CollectionPointBean b2) {
                    int b1Id = Integer.parseInt(b1.getMpId());
                    int b2Id = Integer.parseInt(b2.getMpId());
                    if (b1Id < b2Id) {
                        return -1;
                    } else if (b1Id == b2Id) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }

        // The caller receives the same list object that requestMemoryPointList refills and
        // requestModifyPointName edits.
        return memoryPoints;
    }


    @Override
    public void onDestroy() {
        // Cleanup order is base class first, then the cloud camera, then the PTZ listener
        // registered in the constructor.
        super.onDestroy();
        if (mCloudCamera != null) {
            mCloudCamera.destroy();
        }

        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    @Override
    public void onDestroyBusiness() {
        // Kept apart from onDestroy, so the HTTP helper is released only when this method is
        // called; the field itself is not cleared.
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel bean) {
        super.onEventMainThread(bean);
        switch (bean.getAction()) {
            case CONNECT: {
                // Connection results go to the view only while isFont is true; session events, by
                // contrast, always post a 2033 failure with the error message.
                if (isFont) {
                    connectEventDeal(bean);
                }
                break;
            }
            case PREVIEW: {
                previewEventDeal(bean);
                break;
            }
            case SLEEP: {
                sleepEventDeal(bean);
                break;
            }
            case SESSION: {
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1,bean.getErrorMsg()));
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onPTZDeviceDpUpdate(String s) {
        // Only a change to memory_point_set is forwarded, as message 7003 with arg1 0 and the
        // point set's current value as a string.
        if ("memory_point_set".equals(s)) {
            String points = mMQTTCamera.getPTZManager().getCurrentValue("memory_point_set", String.class);
            mHandler.sendMessage(MessageUtil.getMessage(7003, 0, points));
        }
    }

    // Maps the cloud service status and the recording state to the view result code
    private int getCloudServiced(int type, int status) {
        // Worked cases: status 10010 gives 10003 for type 1 and 10002 for any other type; status
        // 10011 gives 10004 for type 1, 10007 for type 2 and 10005 otherwise; any other status
        // gives 10001.
        if (10010 == status) {
            return type == 1 ? 10003 : 10002;
        } else if (10011 == status) {
            return type == 1 ? 10004 : type == 2 ? 10007 : 10005;
        }
        return 10001;
    }

    private void notifyView(int msgWhat) {
        // The result code travels as the message object with arg1 0, so the receiver of 2087 must
        // unbox it.
        mHandler.sendMessage(MessageUtil.getMessage(2087, 0, Integer.valueOf(msgWhat)));
    }

    @Override
    public void addCollectionPoint(@NonNull String name) {
        // The result arrives through the shared resultCallback, and the list is not refreshed
        // here.
        mMQTTCamera.getPTZManager().addCollectionPoint(name,resultCallback);
    }

    @Override
    public void deleteCollectionPoints(@NonNull List<CollectionPointBean> points) {
        mMQTTCamera.getPTZManager().deleteCollectionPoints(points,resultCallback);
    }

    @Override
    public String getCloudServiceKey() {
        return mCloudServiceKey;
    }

    @Override
    public List<TimeRangeBean> getTimeRangeBeanList() {
        return mCameraTimeRangeList;
    }

    @Override
    public boolean isConnect() {
        // Returns false in every case, whatever the connection state.
        return false;
    }

    @Override
    public boolean isCruiseSet() {
        // Each capability check asks the PTZ manager whether the device supports the named DP
        // code, so the answer depends on the device's schema and not on its current value.
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_switch");
    }

    @Override
    public boolean isFont() {
        return isFont;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public boolean isPrivateMode() {
        // Returns false when the MQTT camera is absent, and otherwise the device's sleep state.
        return mMQTTCamera != null ? mMQTTCamera.isSleepOpen() : false;
    }

    @Override
    public boolean isPtz() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    @Override
    public boolean isShowCollection() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("memory_point_set");
    }

    @Override
    public boolean isSupportCruiseStates() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_status");
    }

    @Override
    public boolean isSupportFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_control");
    }

    @Override
    public boolean isSupportStopFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_stop");
    }

    public void onEvent(SelfRemove selfRemove) {
        // Sets the flag inherited from the base model whenever a SelfRemove event is delivered.
        this.selfRemove = true;
    }

    @Override
    public void requestCruiseStatus() {
        // Asks the device for a fresh value; no result comes back here.
        mMQTTCamera.getPTZManager().getCurrentValueFromDevice("cruise_status");
    }

    @Override
    public void requestMemoryPointList(String deviceBeans) {

        mMQTTCamera.getPTZManager().requestCollectionPointList(new IThingResultCallback<List<CollectionPointBean>>() {
            @Override
            public void onSuccess(List<CollectionPointBean> rst) {
                // A successful fetch replaces the whole cached list before message 7001 with arg1
                // 0 is sent, so getMemoryPointList then sorts the new points.
                memoryPoints.clear();
                memoryPoints.addAll(rst);
                mHandler.sendMessage(MessageUtil.getMessage(7001, 0));
            }

            @Override
            public void onError(String errorCode, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7001, 1));
            }
        });
    }

    @Override
    public void requestModifyPointName(String title, String desc, int position) {
        // position indexes the cached memoryPoints, so it must be valid for the list's current
        // order; the local name changes only after the device confirms.
        mMQTTCamera.getPTZManager().modifyCollectionPoint(memoryPoints.get(position), title, new IResultCallback() {
            @Override
            public void onSuccess() {
                memoryPoints.get(position).setName(title);
                mHandler.sendMessage(MessageUtil.getMessage(7002, 0));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7002, 1));
            }
        });
    }

    @Override
    public void setFocus(CameraFocus focus) {
        // Zoom is published on the MQTT camera itself and not through the PTZ manager, and no
        // callback is given.
        mMQTTCamera.publishDP("zoom_control", focus.getDpValue(), null);
    }

    @Override
    public void startPtz(PTZDirection direction) {
        // After a successful publish the value read back from ptz_control is sent with message
        // 7200 and arg1 0; on failure the error text goes with arg1 1.
        mMQTTCamera.getPTZManager().publishDps("ptz_control", direction.getDpValue(), new IResultCallback() {
            @Override
            public void onSuccess() {
                String command = mMQTTCamera.getPTZManager().getCurrentValue("ptz_control", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, command));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, error));
            }
        });
    }

    @Override
    public void stopFocus() {
        // Stopping zoom and stopping PTZ both publish Boolean.TRUE to their DP with no callback,
        // so the view is told nothing either way.
        mMQTTCamera.getPTZManager().publishDps("zoom_stop", Boolean.TRUE, null);
    }

    @Override
    public void stopPtz() {
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", Boolean.TRUE, null);
    }

    @Override
    public void viewCollectionPoint(@NonNull CollectionPointBean point) {
        // Moving to a stored point reports only failures, through the shared resultCallback as
        // message 7003.
        mMQTTCamera.getPTZManager().viewCollectionPoint(point,resultCallback);
    }
}
