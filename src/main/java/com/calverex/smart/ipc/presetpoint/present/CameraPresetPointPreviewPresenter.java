/*
 * Runs a live preview screen where the camera can be turned toward preset points. The presenter
 * checks the model's state to pick the view state: sleep tip, offline, connecting, streaming or
 * error. The path starts at onResume, which calls checkDeviceOnline, which calls initCamera; that
 * either connects or starts playback. Results from the model come back as Messages to
 * handleMessage, which passes each one to a handler that updates the view or starts the next step.
 * selPoint is shared between rotatePoint and the save-result case. onPause stops playback and
 * disconnects, and onResume starts the checks again.
 */
package com.calverex.smart.ipc.presetpoint.present;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.ipc.presetpoint.model.CameraPresetPointPreviewModel;

public class CameraPresetPointPreviewPresenter extends BasePresenter {

    private CameraPresetPointPreviewContract.ICameraPresetPointPreviewView mView;
    private CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel mModel;
    private Context mContext;
    /**
     * Holds the last point passed to rotatePoint. It stays null until the first call, and the
     * save-result case compares against it.
     */
    private String selPoint;

    public CameraPresetPointPreviewPresenter(Context context, String devId, CameraPresetPointPreviewContract.ICameraPresetPointPreviewView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraPresetPointPreviewModel(context, devId, mHandler);
    }

    /**
     * A shared device only gets a permission toast. Otherwise the view shows a waking indicator
     * and the model is asked to turn sleep off.
     */
    private void deviceSleepClick() {
        if (mModel.isShare()) {
            // 分享设备不能设备唤醒
            CameraToastUtil.showToast(mContext, R.string.ipc_errmsg_awaken_without_permission);
            return;
        }
        mView.showVideoLoading(1, R.string.ipc_status_awake);
        mModel.enableDeviceSleep(false);
    }

    /**
     * Reads the connection state from the model, not from the message. A sleeping device that is
     * not connected returns without showing the connect-failure UI.
     */
    private void handleConnect() {
        if (mModel.isConnect()) {
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mModel.startPlay();

        } else {
            if (mModel.isDeviceSleep()) {
                // 休眠时不显示连接失败
                return;
            }
            mView.errorCameraLiveUI(R.string.ipc_errmsg_stream_connectfail, R.string.ipc_panel_monitor_retry);
        }
    }

    /**
     * arg1 of 0 means playback started. Any other value shows the stream-failed UI with a retry
     * action.
     */
    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            mView.showCameraLiveUI();
        } else {
            mView.errorMonitorUI(R.string.ipc_status_stream_failed, R.string.ipc_panel_monitor_retry);
        }
    }

    /**
     * result.obj holds the device's new sleep flag. False means the device is awake, so the online
     * check runs again and reopens the stream. True shows the sleep tip. A null result or a null
     * obj is ignored.
     */
    private void handleSleep(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null && result.obj != null) {
            Boolean enable = (Boolean) result.obj;
            if (!enable) {
                checkDeviceOnline();
            } else {
                mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);

            }
        }
    }

    /**
     * Sleep is checked first, so a sleeping device never tries to connect. An existing connection
     * is reused by starting playback right away.
     */
    private void initCamera() {
        if (mModel.isDeviceSleep()) {
            mView.errorCameraLiveUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
            return;
        }
        if (mModel.isConnect()) {
            mView.showVideoLoading(1, R.string.ipc_status_stream);
            mModel.startPlay();
        } else {
            mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
            mModel.connect();
        }
    }

    /**
     * Shared entry point for onResume, doRetry and the wake-up result in handleSleep.
     */
    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            initCamera();
        } else {
            mView.noDeviceOnline();
        }
    }

    /**
     * 未连接需要重试
     */
    public void connect() {
        // Unlike initCamera, this skips the sleep and already-connected checks and always asks the
        // model for a new connection.
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mModel.connect();
    }

    /**
     * 视频断开连接点击，尝试重新连接上
     */
    public void doRetry() {
        // A retry on a sleeping device goes through the wake path. Any other retry repeats the
        // full online and connect check.
        if (mModel.isDeviceSleep()) {
            //睡眠状态
            deviceSleepClick();
        } else {
            checkDeviceOnline();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case only updates the view or toasts. The method then returns super.handleMessage's
        // value, so the base class still receives every message.
        switch (msg.what) {
            case 2033:
                handleConnect();
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 7201:
                // msg.obj is the saved point; "101" is treated as a save failure. Success is only
                // announced for the point last chosen in rotatePoint; before any point is chosen
                // no success toast is shown.
                if (msg.arg1 == 0) {
                    String savePoint = (String) msg.obj;
                    if ("101".equals(savePoint)) {
                        CameraToastUtil.showToast(mContext, R.string.ipc_settings_preset_save_failed);
                    } else {
                        if (selPoint != null && selPoint.equals(savePoint)) {
                            CameraToastUtil.showToast(mContext, R.string.save_success);
                        }
                    }
                }
                break;
            // Only the dp values of CALIBRATING and ROTATE produce a toast. Any other value, and
            // any nonzero arg1, is ignored.
            case 7200:
                if (msg.arg1 == 0) {
                    String resultStr = (String) msg.obj;
                    if (resultStr.equals(PTZDirection.CALIBRATING.getDpValue())) {
                        CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_calibrating);
                    } else if (resultStr.equals(PTZDirection.ROTATE.getDpValue())) {
                        CameraToastUtil.showToast(mContext, R.string.ipc_gambal_toast_limit);
                    }
                }
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Clearing the handler's queue drops results not yet delivered, so none reach
        // handleMessage after teardown.
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Playback stops before the model pauses and the connection closes. onResume does the reverse
     * by resuming the model and then running the online check, which reconnects.
     */
    public void onPause() {
        mModel.stopPlay();
        mModel.onPause();
        disconnect();
    }

    public void onResume() {
        mModel.onResume();
        checkDeviceOnline();
    }

    /**
     * The point is recorded before the request goes out, so a later save result can be matched
     * against it.
     */
    public void rotatePoint(String point){
        selPoint = point;
        mModel.rotatePoint(point);
    }



    public void disconnect() {
        mModel.disconnect();
    }

    public void generateMonitor(Object previewCamera) {
        mModel.generateMonitor(previewCamera);
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    /**
     * Focus counts as supported only when the model supports both focusing and stopping focus.
     */
    public boolean isSupportFocus() {
        return mModel.isSupportFocus() && mModel.isSupportStopFocus();
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    public void setFocus(CameraFocus cameraFocus) {
        mModel.setFocus(cameraFocus);
    }

    public void setPointDirection(PTZDirection direction) {
        mModel.startPtz(direction);
    }

    /**
     * This does not update selPoint. A success toast for this save appears only if rotatePoint
     * last chose the same point.
     */
    public void setPresetSet(String point){
        mModel.setPresetSet(point);
    }

    public void stopFocus() {
        mModel.stopFocus();
    }

    public void stopPTZ() {
        mModel.stopPtz();
    }

    public int supportDirection() {
        return mModel.supportPtzDirection();
    }

}
