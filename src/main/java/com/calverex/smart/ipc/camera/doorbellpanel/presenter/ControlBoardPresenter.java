/*
 * Handles the control board's buttons for a doorbell panel that is opened elsewhere. Every click
 * looks up that panel's model by device id and does nothing when none is open, so the presenter
 * keeps no model of its own. Recording drives a one-second tick on the main thread that redraws
 * the elapsed time until the model stops reporting a recording. onDestroy drops any pending tick.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorBellCameraModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.Locale;

/**
 * The doorbell panel's control board: talk, snapshot, record and playback act on the camera of the panel open on
 * the device (its model); the page shows the talk state, the recording's running time, the playback page.
 */
public class ControlBoardPresenter {
    private final Activity mActivity;
    private final IDoorBellCameraView mView;
    private final String mDevId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock milliseconds at which the camera confirmed the start; each tick measures from
     * here.
     */
    private long recordStart;

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            // The model is looked up again on each tick, so a closed panel or a recording ended
            // elsewhere stops the loop within a second.
            DoorBellCameraModel model = DoorBellCameraModel.opened(mDevId);
            if (model == null || !model.isRecording()) {
                return;
            }
            long seconds = (System.currentTimeMillis() - recordStart) / 1000;
            // Minutes are not wrapped at an hour: 125 s shows 02:05 and 3725 s shows 62:05.
            mView.updateRecordTime(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Re-posting keeps the loop alive; the early return above, or removeCallbacks, is what
            // ends it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public ControlBoardPresenter(Activity activity, IDoorBellCameraView view, String devId) {
        mActivity = activity;
        mView = view;
        mDevId = devId;
    }

    public void talkClick() {
        DoorBellCameraModel model = DoorBellCameraModel.opened(mDevId);
        // The microphone permission is requested with code 11; while the call returns false, the
        // click neither starts nor stops talking.
        if (model == null || !PermissionUtils.requestPermission(mActivity, Manifest.permission.RECORD_AUDIO, 11)) {
            return;
        }
        if (model.isTalking()) {
            model.stopTalk();
        } else {
            model.startTalk();
        }
    }

    public void snapshotClick() {
        DoorBellCameraModel model = DoorBellCameraModel.opened(mDevId);
        if (model == null) {
            return;
        }
        model.snapshot(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                CameraToastUtil.shortToast(mActivity, R.string.ipc_doorbell_snapshot_saved);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                CameraToastUtil.shortToast(mActivity, R.string.ipc_doorbell_snapshot_failed);
            }
        });
    }

    public void recordClick() {
        DoorBellCameraModel model = DoorBellCameraModel.opened(mDevId);
        if (model == null) {
            return;
        }
        if (model.isRecording()) {
            model.stopRecord(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Both outcomes of a stop end the tick and the timer display, so the page
                    // stops counting once a stop has been asked for.
                    mHandler.removeCallbacks(recordTick);
                    mView.stopRecordRefresh();
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.removeCallbacks(recordTick);
                    mView.stopRecordRefresh();
                }
            });
        } else {
            model.startRecord(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Setting the start before the first tick makes the first display 00:00, and
                    // calling run directly shows it at once instead of a second later.
                    recordStart = System.currentTimeMillis();
                    mView.startRecordRefresh();
                    recordTick.run();
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    CameraToastUtil.shortToast(mActivity, R.string.ipc_status_stream_failed);
                }
            });
        }
    }

    public void playbackClick() {
        mView.gotoDoorBellCameraPlaybackActivity();
    }

    public void onDestroy() {
        // Null clears every pending callback, a scheduled record tick included.
        mHandler.removeCallbacksAndMessages(null);
    }
}
