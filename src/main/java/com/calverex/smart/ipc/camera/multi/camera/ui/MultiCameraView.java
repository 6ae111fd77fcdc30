/*
 * One tile of a multi-camera grid: a FrameLayout that owns a MultiCameraHelper for connection,
 * preview, mute, talk, recording and snapshots, and stacks a loading overlay, a tip overlay, a
 * focus border and a render surface that is created when first needed. Callers set a bean, then
 * call fetchData to connect. The P2P listener starts preview when onConnect reports isDp, and a
 * successful preview attaches or resumes the monitor. The first rendered frame seen while status
 * is 12 hides the loading overlay. SDK callbacks are moved to the UI thread before they touch
 * views or operate listeners, and status changes reach mStatusListener only while the tile is
 * focused.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;
import com.calverex.smart.ipc.camera.multi.camera.MultiCameraHelper;
import com.calverex.smart.ipc.camera.multi.camera.OnOperateCallBack;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.yuv.monitor.MutliMonitor;
import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

/**
 * View for rendering content of multiple camera.
 */
public class MultiCameraView extends FrameLayout {

    public static final String PARENT_TAG = "MultiCamera";

    private static final String TAG = "MultiCameraView";

    /**
     * Passes mute, record and snapshot results to listeners added through addOperateListener;
     * every call to it in this class goes through runOnUIThread.
     */
    private final OnOperateCallBack mOperateHelper = new OnOperateCallBack();
    /**
     * Focus border, created on the first setPTZFocus(true) and afterwards only shown or hidden, so
     * one border view is added at most.
     */
    private View checkedView;
    /**
     * Receives status changes only while isFocus is true; setPTZFocus(false) clears it when a
     * border exists.
     */
    private CameraStatus.OnCameraStatusListener mStatusListener;
    /**
     * isRecording is set before the SDK confirms a start and cleared on failure or stop; the P2P
     * listener reads it to end recording when the frame or session changes.
     */
    private boolean isFocus, isRecording;
    /**
     * Cached mute value; setMute compares against it to skip repeat calls, getMuteValue reads -1
     * as 1, and getMute reloads it from the helper.
     */
    private int muteValue = 1;
    private MultiCameraBean mCameraBean;
    private IMultiCameraTip mMultiCameraTip;

    /**
     * Assigned in init, which the constructor calls, so every other method can use it without a
     * null check.
     */
    private @NonNull
    MultiCameraHelper mMultiCameraHelper;

    private IMultiCameraLoading mMultiLoading;
    /**
     * Stays null until the first successful preview, so each use checks it first.
     */
    @Nullable
    private MutliMonitor mMonitor;

    public MultiCameraView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns null while the helper has no MQTT camera; PTZ and zoom methods then do nothing or
     * report no support.
     */
    private IThingIPCPTZ getPTZManager() {
        MqttIPCCameraDeviceManager mCamera = mMultiCameraHelper.getMQTTCamera();
        return mCamera != null ? mCamera.getPTZManager() : null;
    }

    /**
     * The loading and tip overlays are created before the helper, because the helper's status
     * callback and the seeding call at the end both use mMultiLoading.
     */
    private void init(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        mMultiLoading = getMultiLoading(context);
        mMultiCameraTip = getMultiCameraTip(context);
        mMultiCameraHelper = new MultiCameraHelper(new CameraStatus.OnCameraStatusListener() {
            @Override
            public void onChanged(int status) {
                // Status callbacks can arrive off the main thread, and the overlay must be updated
                // on the UI thread.
                runOnUIThread(() -> {
                    String name = mCameraBean != null ? mCameraBean.getDeviceBean().getName() : null;
                    L.i(TAG, "onChanged: name: " + name + " status: " + status + " isFocus: " + isFocus);

                    if (mMultiLoading != null) {
                        mMultiLoading.showStatus(status);
                    }
                    // Only the focused tile forwards status, so the external listener follows the
                    // selected camera.
                    if (isFocus && mStatusListener != null) {
                        mStatusListener.onChanged(status);
                    }
                });
            }

        }, mMultiP2PListener);

        // Seeds the overlay with the helper's current status so it is correct before any change is
        // reported.
        mMultiLoading.showStatus(mMultiCameraHelper.getStatus());
    }

    private String name() {
        if (mCameraBean != null) {
            return mCameraBean.getDeviceBean().getName();
        }
        return null;
    }

    /**
     * Posts through Activity.runOnUiThread only when called off the main thread and the context is
     * an Activity; in every other case the runnable runs at once on the calling thread.
     */
    private void runOnUIThread(Runnable runnable) {
        Context context = getContext();
        if (Thread.currentThread() != Looper.getMainLooper().getThread() && context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Renders preview
     */
    private void showPreviewUI() {
        // The monitor is built once, fills the tile, and is added with ViewLevel.NONE, while the
        // focus border uses ViewLevel.MEDIUM.
        if (mMonitor == null) {
            Context context = getContext();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMonitor = new MutliMonitor(context);
            mMonitor.setLayoutParams(params);
            mMonitor.setOnRenderListener(mOnRenderListener);
            ViewUtil.addView(this, mMonitor, ViewUtil.ViewLevel.NONE);
        }

        // After each successful preview the helper is bound to the monitor again, rendering is
        // resumed, and a hidden monitor is shown.
        if (mMonitor != null) {
            mMultiCameraHelper.generateView(mMonitor);
            mMonitor.onResume();
            if (mMonitor.getVisibility() == View.GONE) {
                mMonitor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts the connection; preview and view creation follow later through mMultiP2PListener. A
     * monitor paused by release is resumed here.
     */
    public void fetchData() {
        L.i(TAG, "fetchData: name: " + name());
        mMultiCameraHelper.connect();
        if (mMonitor != null) {
            mMonitor.onResume();
        }
    }

    /**
     * Each call adds a new border view to this tile, so setPTZFocus keeps the first one and reuses
     * it.
     */
    public View getCheckedView(Context context) {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.camera_nvr_item_focused);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtil.addView(this, view, ViewUtil.ViewLevel.MEDIUM);
        return view;
    }

    /**
     * Gets whether support to adjust the focal length.
     *
     * @return true for support and false for not.
     */
    public boolean isSupportFocus() {
        IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            // Support is queried for the same zoom_control code that setPTZFocus(CameraFocus)
            // publishes.
            return ptzManager.querySupportByDPCode("zoom_control");
        }
        return false;
    }

    /**
     * Gets whether support to control PTZ.
     *
     * @return true for support and false for not.
     */
    public boolean isSupportPTZ() {
        IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            return ptzManager.querySupportByDPCode("ptz_control");
        }
        return false;
    }

    /**
     * Releases the camera resources and pauses the monitor.
     */
    public void release() {
        L.i(TAG, "release: name: " + name());
        // The monitor is paused but left attached, so a later fetchData can resume it.
        mMultiCameraHelper.release(true);
        if (mMonitor != null) {
            mMonitor.onPause();
        }
    }

    public void setCameraBean(MultiCameraBean bean, int size) {
        // The size is passed to the tip on every call, even when the bean is unchanged.
        mMultiCameraTip.setSize(size);
        // The check compares references, so only a different bean object rebinds the helper.
        if (mCameraBean == bean) {
            return;
        }
        mCameraBean = bean;
        mMultiCameraHelper.setMultiCameraBean(bean);
    }

    /**
     * Switch voice mode
     *
     * @param mode play mode
     * @param mute the mute value to apply.
     */
    public void setMute(ICameraP2P.PLAYMODE mode, int mute) {
        // The cache is updated before the SDK answers, so a repeat of the same value while a
        // change is pending is dropped.
        if (muteValue == mute) {
            return;
        }
        muteValue = mute;
        mMultiCameraHelper.setMute(mode, muteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String mute) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the cache takes the value reported by the SDK;
                        // Integer.parseInt throws if that string is not an integer.
                        muteValue = Integer.parseInt(mute);
                        mOperateHelper.doMuteView(muteValue, true);
                    }
                });
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // muteValue keeps the requested value, and listeners receive false.
                        mOperateHelper.doMuteView(muteValue, false);
                    }
                });
            }
        });
    }

    /**
     * Marks this tile as the focused one; focus decides whether status changes reach
     * mStatusListener.
     */
    public void setPTZFocus(boolean focus) {
        isFocus = focus;
        if (focus) {
            if (checkedView == null) {
                checkedView = getCheckedView(getContext());
            } else {
                checkedView.setVisibility(VISIBLE);
            }
        } else {
            if (checkedView != null) {
                checkedView.setVisibility(GONE);
                mStatusListener = null;
            }
        }
    }

    /**
     * Start PTZ rotating.
     */
    public void startPtz(PTZDirection direction) {
        IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            // The direction's DP value is sent under ptz_control, and movement goes on until
            // stopPtz publishes ptz_stop.
            ptzManager.publishDps("ptz_control", direction.getDpValue(), null);
        }
    }

    /**
     * Start to record mp4 on the local phone
     */
    public void startRecordLocalMp4(Context context) {
        // Does nothing without a bean; the output path is derived from the device id.
        if (mCameraBean != null) {
            isRecording = true;
            String devId = mCameraBean.getDeviceBean().getDevId();
            String path = IPCCameraUtils.recordPath(devId);
            mMultiCameraHelper.startRecordLocalMp4(path, context, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String path) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // doRecord codes in this class are 1 for start success, 2 for start
                            // failure, 3 for stop success and 4 for stop failure.
                            mOperateHelper.doRecord(path, 1);
                            mMultiCameraTip.startRecord();
                        }
                    });
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            isRecording = false;
                            mOperateHelper.doRecord(null, 2);
                        }
                    });
                }
            });
        }
    }

    /**
     * Works as a toggle. When already talking it stops and returns false; otherwise it returns
     * true only if RECORD_AUDIO is granted and talk starts, and it requests the permission with
     * code 11 when it is missing.
     */
    public boolean startTalk(Activity context) {
        boolean isPermission = false;
        if (mMultiCameraHelper.isTalking()) {
            stopTalking();
        } else {
            isPermission = PermissionUtils.checkPermission(context, "android.permission.RECORD_AUDIO");
            if (isPermission) {
                startTalk();
                // Example: muteValue 0 gives setMute(LIVE, 1); muteValue -1 reads as 1, so no call
                // is made.
                if (getMuteValue() == 0) {
                    setMute(ICameraP2P.PLAYMODE.LIVE, 1);
                }
            } else {
                PermissionUtils.requestPermission(context, "android.permission.RECORD_AUDIO", 11);
            }
        }
        return isPermission;
    }

    /**
     * Stops zoom focus
     */
    public void stopPTZFocus() {
        IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            ptzManager.publishDps("zoom_stop", true, null);
        }
    }

    /**
     * Stops PTZ rotating.
     */
    public void stopPtz() {
        IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            ptzManager.publishDps("ptz_stop", true, null);
        }
    }

    public void stopRecordLocalMp4() {
        // Cleared at once so onFrameChanged and onSessionStatusChanged do not ask for a second
        // stop while this one is pending.
        isRecording = false;
        mMultiCameraHelper.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String path) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mOperateHelper.doRecord(path, 3);
                        mMultiCameraTip.stopRecord();
                    }
                });
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tip leaves its recording state on failure too.
                        mOperateHelper.doRecord(null, 4);
                        mMultiCameraTip.stopRecord();
                    }
                });
            }
        });
    }

    public void stopTalking() {
        // The tip is reset before the talking check, so its UI clears even when the helper is not
        // talking.
        mMultiCameraTip.stopTalking();
        if (!mMultiCameraHelper.isTalking()) {
            return;
        }
        // Mirrors startTalk, which switches a mute value of 0 to 1; here 1 is switched back to 0.
        if (muteValue == 1) {
            setMute(ICameraP2P.PLAYMODE.LIVE, 0);
        }
        mMultiCameraHelper.stopTalking(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s1) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // realStopTalking runs on success and on failure alike, so the tip never
                        // stays in the talking state.
                        mMultiCameraTip.realStopTalking();
                    }
                });
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mMultiCameraTip.realStopTalking();
                    }
                });
            }
        });
    }

    private void startTalk() {
        // No callback is passed, so the tip shows talking at once, without waiting for the SDK.
        mMultiCameraHelper.startTalk(null);
        mMultiCameraTip.startTalking();
    }

    /**
     * Controls the focal length
     *
     * @param focus adjusts to more focus or less focus.
     */
    public void setPTZFocus(CameraFocus focus) {
        MqttIPCCameraDeviceManager mCamera = mMultiCameraHelper.getMQTTCamera();
        if (mCamera != null) {
            mCamera.publishDP("zoom_control", focus.getDpValue(), null);
        }
    }

    private int getMuteValue() {
        return muteValue == -1 ? 1 : muteValue;
    }

    public void addOperateListener(OnOperateCallBack.OnOperateListener listener) {
        mOperateHelper.addOperateListener(listener);
    }

    public void checkToRefresh() {
        mMultiCameraHelper.checkToRefresh();
    }

    public void destroy() {
        mMultiCameraHelper.destroy();
    }

    public MultiCameraBean getCameraBean() {
        return mCameraBean;
    }

    public IMultiCameraTip getMultiCameraTip(Context context) {
        return new MultiCameraTip(context, this);
    }

    public IMultiCameraLoading getMultiLoading(Context context) {
        // The render listener is attached only while the overlay is visible, so frames are watched
        // only while loading might need hiding.
        return new MultiCameraLoading(context, this, new MultiCameraLoading.OnVisibleListener() {
            @Override
            public void onVisible(boolean bl) {
                if (mMonitor != null) {
                    mMonitor.setOnRenderListener(bl ? mOnRenderListener : null);
                }
            }
        });
    }

    public int getMute() {
        // The cache is overwritten with the helper's live-mode value each time.
        muteValue = mMultiCameraHelper.getMute(ICameraP2P.PLAYMODE.LIVE);
        return muteValue;
    }

    public int getStatus() {
        return mMultiCameraHelper.getStatus();
    }

    /**
     * Whether device is in sleeping
     *
     * @return true sleeping and false not sleeping.
     */
    public boolean isDeviceSleep() {
        return mMultiCameraHelper.getStatus() == 3;
    }

    public boolean isOffline() {
        return mMultiCameraHelper.isOffline();
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Whether support
     *
     * @return true for not and false for support.
     */
    public boolean isUnSupport() {
        return mMultiCameraHelper.isUnSupport();
    }

    public void prepareTalking() {
        mMultiCameraTip.prepareTalking();
    }

    public void removeOperateListener(OnOperateCallBack.OnOperateListener listener) {
        mOperateHelper.removeOperateListener(listener);
    }

    public void resetOperation() {
    }

    public void setStatusListener(CameraStatus.OnCameraStatusListener listener) {
        mStatusListener = listener;
    }

    public void setViewSize(int size) {
        mMultiLoading.setViewSize(size);
    }

    /**
     * Snapshot
     */
    public void snapshot(Context context) {
        mMultiCameraHelper.snapshot(context, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String uri) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mOperateHelper.doSnapshot(uri, true);
                    }
                });
            }

            @Override
            public void onFailure(int i, int i1, int i2) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mOperateHelper.doSnapshot(null, false);
                    }
                });
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener is non-null when init
     * passes it to the helper.
     */
    private final OnMultiP2PListener mMultiP2PListener = new OnMultiP2PListener() {

        @Override
        public void onConnect(CounterP2p session, boolean isDp) {
            // Preview starts only for connections reported with isDp true.
            if (isDp) {
                mMultiCameraHelper.startPreview(session);
            }
        }

        @Override
        public void onFrameChanged() {
            // Any frame change ends an active local recording.
            runOnUIThread(() -> {
                if (isRecording) {
                    stopRecordLocalMp4();
                }
            });
        }

        @Override
        public void onPreview(boolean success) {
            runOnUIThread(() -> {
                if (success) {
                    showPreviewUI();
                }
            });
        }

        @Override
        public void onSessionStatusChanged() {
            // A session change ends both recording and talk, since both depend on the current
            // session.
            runOnUIThread(() -> {
                if (isRecording) {
                    stopRecordLocalMp4();
                }

                if (mMultiCameraHelper.isTalking()) {
                    stopTalking();
                }
            });
        }
    };

    /**
     * onFrame can run for every rendered frame, possibly off the UI thread.
     */
    private final GLESTextureView.OnRenderListener mOnRenderListener = new GLESTextureView.OnRenderListener() {

        @Override
        public void onFrame() {
            // Status is checked first on the calling thread so that a runnable is not posted for
            // every frame, then checked again on the UI thread because it may change in between.
            if (mMultiCameraHelper.getStatus() == 12) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMultiCameraHelper.getStatus() == 12) {
                            mMultiLoading.hideLoadingView();
                        }
                    }
                });
            }
        }
    };


}
