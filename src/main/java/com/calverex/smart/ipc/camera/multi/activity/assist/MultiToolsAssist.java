/*
 * Routes tool actions to the currently attached MultiCameraView: recording, snapshot, mute and
 * talk. It also shows snapshot results in a PhotoLayout. setMultiCameraView supplies the target
 * camera view, and every action checks for null, so calls made before that become no-ops returning
 * false or null. Recording and snapshots first request storage permission with request code 10 and
 * return early if it is not yet granted. checkRecordingAction lets callers ask the user to stop an
 * ongoing recording before they continue.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.app.Activity;
import android.content.DialogInterface;

import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.utils.DialogUtil;

public class MultiToolsAssist {
    private final CameraMultiActivity mMultiActivity;
    private MultiCameraView mMultiCameraView;
    private PhotoLayout mPhotoLayout;
    private IMultiPresenter mPresenter;

    public MultiToolsAssist(CameraMultiActivity activity, IMultiPresenter presenter) {
        mMultiActivity = activity;
        mPresenter = presenter;
        findView();
    }

    private String getDevId() {
        if (mMultiCameraView != null) {
            MultiCameraBean cameraBean = mMultiCameraView.getCameraBean();
            if (cameraBean != null) {
                // getDeviceBean is dereferenced without a null check.
                return cameraBean.getDeviceBean().getDevId();
            }
        }
        return null;
    }

    public void checkRecordingAction(final RecordDialogConfirmCallback mRecordDialogConfirmCallback) {
        if (isRecordMp4()) {
            // Only the positive button acts: it stops recording, then runs the callback.
            // Cancelling leaves recording on and skips the callback.
            DialogUtil.customDialog(mMultiActivity, mMultiActivity.getString(R.string.point_out), mMultiActivity.getString(R.string.pps_video_shift_tip), mMultiActivity.getString(R.string.Confirm), mMultiActivity.getString(R.string.cancel), "", (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    stopRecordLocalMp4();
                    if (mRecordDialogConfirmCallback != null) {
                        mRecordDialogConfirmCallback.onConfirm();
                    }
                }
            }).show();
        } else {
            if (mRecordDialogConfirmCallback != null) {
                mRecordDialogConfirmCallback.onConfirm();
            }
        }
    }

    public boolean isRecordMp4() {
        if (mMultiCameraView != null) {
            return mMultiCameraView.isRecording();
        }
        return false;
    }

    public void prepareTalking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.prepareTalking();
        }
    }

    public void recordMp4Click(Activity activity) {
        // When permission is missing, the request is started and the toggle is skipped. The user
        // must tap again after granting it.
        boolean havePermission=PermissionUtils.requestPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE", 10);
        if (!havePermission){
            return;
        }
        if (mMultiCameraView != null) {
            if (mMultiCameraView.isRecording()) {
                mMultiCameraView.stopRecordLocalMp4();
            } else {
                mMultiCameraView.startRecordLocalMp4(activity);
            }
        }
    }

    public void setMute() {
        if (mMultiCameraView != null) {
            // Always sets status 1 regardless of the current state, unlike setMuteClick.
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, 1);
        }
    }

    public void setMuteClick() {
        if (mMultiCameraView != null) {
            // Flips the mute state: 1 becomes 0, and any other value, including 0, becomes 1.
            int status = mMultiCameraView.getMute() == 1 ? 0 : 1;
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, status);
        }
    }

    public void showSnapShotView(String snapshot,String videoUrl) {
        // The device id is read once, so the photo button opens media for the camera attached at
        // snapshot time, even if another view is attached later.
        String devId = getDevId();
        mPhotoLayout.loadImage(snapshot, videoUrl);
        // Registers a click handler on the photo button with each call.
        RXClickUtils.clickView(mPhotoLayout.getPhotoBtn(), view -> UrlRouterUtils.gotoLocalVideoPhoto(mMultiActivity, devId, CameraUIThemeUtils.getCurrentThemeId()));
    }

    public void snapshotClick(Activity activity) {
        boolean havePermission=PermissionUtils.requestPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE", 10);
        if (!havePermission){
            return;
        }
        if (mMultiCameraView != null) {
            mMultiCameraView.snapshot(activity);
        }
    }

    public boolean startSingeSpeaking(Activity activity) {
        if (mMultiCameraView != null) {
            return mMultiCameraView.startTalk(activity);
        }
        return false;
    }

    public void stopRecordLocalMp4() {
        if (mMultiCameraView != null) {
            // Checking isRecording first means calling this when idle does nothing.
            if (mMultiCameraView.isRecording()) {
                mMultiCameraView.stopRecordLocalMp4();
            }
        }
    }

    public void stopSingleSpeaking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.stopTalking();
        }
    }

    private void findView() {
        // mPhotoLayout is looked up only once, in the constructor. showSnapShotView relies on it.
        mPhotoLayout = mMultiActivity.findViewById(R.id.camera_nvr_flv_snapshot);
    }

    public void setMultiCameraView(MultiCameraView multiCameraView) {
        // Replaces the target for all subsequent actions. Passing null disables them.
        mMultiCameraView = multiCameraView;
    }
}
