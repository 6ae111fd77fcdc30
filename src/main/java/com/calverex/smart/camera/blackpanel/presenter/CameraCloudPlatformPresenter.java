/*
 * Presenter for the pan-tilt cloud platform panel. A CloudPlatformModel covers collection points,
 * PTZ moves, focus, cloud storage and device state, and a CameraCruiseModel covers cruise and
 * motion tracking. Both report through the shared mHandler into handleMessage, which routes each
 * code to a view call or a private helper. The constructor pushes the cruise settings into the
 * view straight away, so the view must accept calls during construction. onResume refreshes the
 * cloud service state and, for online PTZ devices, the cruise state and point list.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.blackpanel.model.CameraCruiseModel;
import com.calverex.smart.camera.blackpanel.model.CloudPlatformModel;
import com.calverex.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.calverex.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.calverex.smart.camera.blackpanel.view.ICameraCloudPlatformView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Locale;

public class CameraCloudPlatformPresenter extends BasePresenter {

    private ICameraCloudPlatformView mView;

    private ICloudPlatformModel cloudPlatformModel;

    /**
     * Used only for toasts and string lookups in handleGotoHybrid and handlePTZ.
     */
    private Context mContext;

    private ICameraCruiseModel mCruiseModel;

    /**
     * 是否主动请求
     */
    private boolean localRequest;

    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformPresenter(Context context, String devId, ICameraCloudPlatformView viewCloudPlatform) {
        mContext = context;
        mView = viewCloudPlatform;
        cloudPlatformModel = new CloudPlatformModel(context, devId, mHandler);
        mCruiseModel = new CameraCruiseModel(context, devId, mHandler);
        // initCruiseSwitch calls mView and mCruiseModel, so it must run after both are assigned.
        // It reflects whatever the cruise model holds at construction time.
        initCruiseSwitch();
    }


    private void handle(Message msg) {
        // Expects msg.obj to be an Integer; it is unboxed straight into the cloud motion layout
        // value.
        int result = (int) msg.obj;
        mView.updateCloudMotionLayout(result);
        List<TimeRangeBean> timeRangeBeanList = cloudPlatformModel.getTimeRangeBeanList();
        // The motion list is refreshed only when the model holds at least one time range. A null
        // or empty list leaves the view's list as it was.
        if (timeRangeBeanList != null && !timeRangeBeanList.isEmpty()) {
            mView.updateMotionRecycleView(cloudPlatformModel.getCloudServiceKey(), cloudPlatformModel.getTimeRangeBeanList());
        }
    }


    private void handleDevice(Message msg) {

        // Payloads that are not a Boolean are ignored, as in handleNetwork.
        if (msg.obj instanceof Boolean) {

            boolean result = (boolean) msg.obj;
            mView.btnClickable(result);

        }
    }

    private void handleGotoHybrid(Message msg) {
        // The purchase button is re-enabled on both outcomes, undoing the disable done in
        // gotoHybridCloudActivity.
        mView.btnPurchaseClickable(true);
        if (msg.arg1 == 0) {
            String mUrl = (String) msg.obj;
            String instanceId = getUUID();
            String deviceId = getDevIdForCloudUrl();
            String lang = Locale.getDefault().getLanguage();

            // The query string is appended to the URL taken from msg.obj. For example, uuid u1,
            // device d1 and language en give
            // ?instanceId=u1&deviceId=d1&lang=en&serveType=cloud_storage&homeId= followed by the
            // current home id.
            String params = "?instanceId=" + instanceId +
                    "&deviceId=" + deviceId +
                    "&lang=" + lang +
                    "&serveType=cloud_storage" +
                    "&homeId=" + FamilyManagerUtils.getCurrentHomeId();
            mUrl = mUrl + params;
            UrlRouterUtils.gotoH5(mUrl);
        } else {
            CameraToastUtil.showToast(mContext, mContext.getString(R.string.voice_nonetwork));
        }
    }

    private void handleNetwork(Message msg) {
        if (msg.obj instanceof Boolean) {

            boolean result = (boolean) msg.obj;
            mView.btnClickable(result);

        }
    }

    private void handlePTZ(Message msg) {
        // Only a successful reply is inspected. A string equal to CALIBRATING's dp value or
        // ROTATE's dp value shows its toast, and any other value shows nothing.
        if (msg.arg1 == 0) {
            String startOrStpu = (String) msg.obj;
            if (startOrStpu.equals(PTZDirection.CALIBRATING.getDpValue())) {
                CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_calibrating);
            } else if (startOrStpu.equals(PTZDirection.ROTATE.getDpValue())) {
                CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_limit);
            }
        }
    }


    private void handleSleep(Message msg) {
        // The payload is a Result wrapping a Boolean. A missing Result or missing inner value
        // returns without touching the view.
        Result result = (Result) msg.obj;
        if (result == null) {
            return;
        }

        if (result.obj == null) {
            return;
        }
        boolean sleep = (boolean) result.obj;
        // While asleep the controls are disabled and the private mode view is shown. Waking
        // reverses both.
        mView.btnClickable(!sleep);
        mView.updatePrivateModeView(sleep);
    }

    private void initCruiseSwitch() {
        mView.setMovingTrack(mCruiseModel.isMotionTracking());
        mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
        updateCruiseMode();
        updateCruiseTime();
    }

    private void updateCruiseMode() {
        if (mCruiseModel.getCruiseMode() == null) {
            /**暂无数据，避免NPE*/
            return;
        }
        // Only an exact match with MEMORY_CURISE's dp value selects memory cruise. Any other value
        // falls back to FULL_CURISE.
        String mode = mCruiseModel.getCruiseMode().toString();
        if (mode.equals(MemoryCruiseMode.MEMORY_CURISE.getDpValue())) {
            mView.setCruiseMode(MemoryCruiseMode.MEMORY_CURISE);
        } else {
            mView.setCruiseMode(MemoryCruiseMode.FULL_CURISE);
        }
    }

    private void updateCruiseTime() {
        // String.valueOf keeps a null time mode from throwing. Any value that does not equal
        // SCHEDULE's dp value shows ALL_DAY with an empty range.
        String time = String.valueOf(mCruiseModel.getCruiseTimeMode());
        if (time.equals(MemoryTimeCruiseMode.SCHEDULE.getDpValue())) {
            String timeRange = mCruiseModel.getCruiseCustomTime();
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.SCHEDULE, timeRange);
        } else {
            mView.setCruiseCustomTime(MemoryTimeCruiseMode.ALL_DAY, "");
        }
    }

    public void addPoint(String pointName) {
        cloudPlatformModel.addCollectionPoint(pointName);
        // The flag is set after the request is sent and stays true until setLocalRequest(false)
        // clears it.
        localRequest = true;
    }

    public String getDevIdForCloudUrl() {
        String devId = cloudPlatformModel.getDevId();
        // For an NVR/DVR sub-device the parent's id is returned. An unknown device or any other
        // device returns its own id.
        DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (device != null && isNvrSubDevice(device)) {
            return device.getParentDevId();
        }
        return devId;
    }

    public String getUUID() {
        // The result stays null when the device bean is missing, or when a sub-device's parent
        // bean is missing.
        String uuid = null;
        DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(cloudPlatformModel.getDevId());
        if (device != null) {
            if (isNvrSubDevice(device)) {
                String parentDevId = device.getParentDevId();
                DeviceBean nvrDevice = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentDevId);
                // For sub-devices the parent's uuid is used when the parent bean is available.
                if (nvrDevice != null) {
                    uuid = nvrDevice.getUuid();
                }
            } else {
                uuid = device.getUuid();
            }
        }

        return uuid;
    }

    public void gotoHybridCloudActivity() {
        // The button stays disabled until the reply handled by handleGotoHybrid re-enables it.
        mView.btnPurchaseClickable(false);
        cloudPlatformModel.getCloudStorageUrl();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes not listed here reach only the superclass call at the end.
        switch (msg.what) {
            case 2033:
                handleConnect(msg);
                break;
            case 2041:
                // Code 2041 enables the buttons only when arg1 is 0.
                mView.btnClickable(msg.arg1 == 0);
                break;
            case 7001:
                mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                break;
            case 7002:
                if (msg.arg1 == 0) {
                    mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                } else {
                    mView.showResultToast(null);
                }
                break;
            case 7003:
                CameraCloudPlatformError error = null;
                if (msg.obj != null) {
                    error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                }
                mView.showResultToast(error);
                break;
            case 7004:
                String state = (String) msg.obj;
                if (state == null) {
                    /**暂无数据，避免NPE*/
                    break;
                }
                mView.updateCruiseState(state);
                break;
            case 7101:
                if (msg.arg1 == 0) {
                    mView.setCameraCruise(mCruiseModel.isCameraCruiseOpen());
                } else {
                    mView.setFailed();
                }
                break;
            case 7102:
                if (msg.arg1 == 0) {
                    updateCruiseMode();
                } else {
                    mView.setFailed();
                }
                break;

            // Codes 7103 and 7104 share one handling path. On success the cruise time is re-read
            // from the cruise model; on failure setFailed is called.
            case 7103:
            case 7104:
                if (msg.arg1 == 0) {
                    updateCruiseTime();
                } else {
                    mView.setFailed();
                }
                break;
            case 7011:
                if (msg.arg1 == 0) {
                    mView.setMovingTrack(mCruiseModel.isMotionTracking());
                } else {
                    mView.setFailed();
                }
                break;

            case 2087:
                handle(msg);

                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            case 7105:
                handleCloudPlatformTipDisMiss();
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2095:
                handleNetwork(msg);
                break;
            case 2097:
                handleDevice(msg);
                break;
            case 7200:
                handlePTZ(msg);
                break;
            default:
                break;
        }
        // The superclass still sees every message after the dispatch above.
        return super.handleMessage(msg);
    }


    public boolean isOnline() {
        // Returns false when no model exists instead of throwing.
        if (cloudPlatformModel != null) {
            return cloudPlatformModel.inOnline();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The model's business teardown runs before its own onDestroy. The cruise model follows,
        // and the superclass goes last.
        cloudPlatformModel.onDestroyBusiness();
        cloudPlatformModel.onDestroy();
        mCruiseModel.onDestroy();
        super.onDestroy();
    }

    public void onResume() {

        getCloudServiced();
        // The cloud service is always re-requested. The cruise state and points are fetched only
        // for a PTZ device that the model reports online.
        if (isPTZ() && cloudPlatformModel.inOnline()) {
            getCruiseState();
            getPoints();
        }
        cloudPlatformModel.onResume();
        // Private mode is read from the model right after its onResume, so the view reflects the
        // model's value at that moment.
        mView.updatePrivateModeView(cloudPlatformModel.isPrivateMode());
    }

    private void handleCloudPlatformTipDisMiss() {
        mView.disMissCloudTip();
    }


    private void handleConnect(Message msg) {
        // Code 2033 always disables the buttons; the message contents are ignored.
        mView.btnClickable(false);
    }

    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    public void clickPoint(CollectionPointBean collectionPointBean) {
        if (collectionPointBean == null) {
            return;
        }

        cloudPlatformModel.viewCollectionPoint(collectionPointBean);
    }

    public void dismissDelayedExpiredCloudTip() {
        // Posts 7105 six seconds later, and handleMessage routes it to disMissCloudTip.
        mHandler.sendEmptyMessageDelayed(7105, 6000L);
    }

    public void getCloudServiced() {
        cloudPlatformModel.getCloudServiced();
    }

    public void getCruiseState() {
        cloudPlatformModel.requestCruiseStatus();
    }

    public void getPoints() {
        cloudPlatformModel.requestMemoryPointList(cloudPlatformModel.getDevId());

    }

    public boolean isCruiseOpen() {
        return mCruiseModel.isCameraCruiseOpen();
    }

    public boolean isDeviceShare() {
        return cloudPlatformModel.isShare();
    }

    public boolean isLocalRequest() {
        return localRequest;
    }


    public boolean isPTZ() {
        return cloudPlatformModel.isPtz();
    }

    public boolean isShowCollection() {
        return cloudPlatformModel.isShowCollection();
    }

    public boolean isShowCruiseSet() {
        return cloudPlatformModel.isCruiseSet();
    }

    public boolean isShowToast() {
        return cloudPlatformModel.isFont();
    }

    public boolean isSupportCruise() {
        return mCruiseModel.isSupportCameraCruiseOpen();
    }

    public boolean isSupportCruiseState() {
        return cloudPlatformModel.isSupportCruiseStates();
    }

    public boolean isSupportFocus() {
        // Focus counts as supported only when the model reports both focus and stop-focus support.
        return cloudPlatformModel.isSupportFocus() && cloudPlatformModel.isSupportStopFocus();
    }

    public boolean isSupportMovingTrack() {
        return mCruiseModel.isSupportMotionTracking();
    }

    public void modifyPoint(String name, String newName, int location) {
        cloudPlatformModel.requestModifyPointName(name, newName, location);
    }

    public void onPause() {
        cloudPlatformModel.onPause();
    }

    public void setCruiseMode(MemoryCruiseMode mode) {
        mCruiseModel.setCruiseMode(mode);
    }

    public void setFocus(CameraFocus focus) {
        cloudPlatformModel.setFocus(focus);
    }

    public void setLocalRequest(boolean localRequest) {
        this.localRequest = localRequest;
    }

    public void setPointDirection(PTZDirection direction) {
        // Movement continues until stopPTZ is called. A reply with code 7200 may then trigger the
        // calibrating or limit toast.
        cloudPlatformModel.startPtz(direction);
    }

    public void stopFocus() {
        cloudPlatformModel.stopFocus();
    }

    public void stopPTZ() {
        cloudPlatformModel.stopPtz();
    }

    public void switchCameraCruise(boolean open) {
        mCruiseModel.enableCameraCruiseSwitch(open);
    }

    public void switchMovingTrack(boolean open) {
        mCruiseModel.enableMotionTracking(open);
    }
}
