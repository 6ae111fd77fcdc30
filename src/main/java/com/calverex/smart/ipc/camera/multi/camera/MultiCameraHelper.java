/*
 * Runs one camera's P2P session inside a multi-camera view and keeps a CameraStatus in step with
 * the connect, preview and release work so the UI can show it. setMultiCameraBean must come first.
 * It builds the MultiCameraRequest queue, registers the MQTT managers and creates the P2P object,
 * and that object's prefs decide the preview clarity. connect() queues a connect guarded by a
 * fresh CounterP2p and reports results to OnMultiP2PListener; startPreview() runs later with that
 * counter. release(true) stops only the preview and parks the helper in CameraCacheManager for 30
 * seconds before disconnecting, so a connect() in that window resumes preview. release(false)
 * queues stop and disconnect at once.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsConnectCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

/**
 * 操作逻辑，都是放在子线程。
 */
public class MultiCameraHelper {

    private static final String TAG = "MultiCameraHelper";
    /**
     * Device data for this slot. It is null before setMultiCameraBean and after clearAll, and a
     * null value makes connect() flag an info error instead of connecting.
     */
    private MultiCameraBean mMultiCameraBean;
    /**
     * Created once in register and reused by every later connect. release only disconnects it and
     * never sets it back to null.
     */
    protected IThingSmartCameraP2P mCameraP2P;
    /**
     * Stage tracker for the latest connect attempt. Each new attempt in connect() replaces it,
     * while queued callbacks keep the instance they captured.
     */
    private CounterP2p mCounterP2p;
    /**
     * Queue that every init, connect, preview, stop and destroy step goes through. Its executor is
     * also handed to the P2P object through setSync.
     */
    private MultiCameraRequest mMultiCameraRequest;

    private MqttIPCCameraDeviceManager mMQTTCamera;
    /**
     * Manager for the parent gateway; it is set only when the device is a sub-device.
     */
    private MqttIPCCameraDeviceManager mMQTTGWCamera;
    /**
     * Provider code read from the device bean. connect() compares it with 3 and 2 to choose a wake
     * step.
     */
    private int cameraSdkProvider;
    /**
     * Taken from the device manager in initMqttCamera; it can only be true when mMQTTCamera
     * exists.
     */
    private boolean isSupportWirelessAwake;
    private String devId;
    /**
     * Read from prefs in register with a default of -1. It stays 0 if the P2P object is not a
     * ThingSmartCameraP2P.
     */
    private int videoNum;
    /**
     * Used as the preview clarity only when videoNum is 1; the pref default is 4.
     */
    private int videoClarity;
    private Handler handler;
    private CameraStatus mCameraStatus;
    private OnMultiP2PListener mMultiP2PListener;
    /**
     * Last seen frame width, height and codec. The value -1 means no frame has arrived yet, so the
     * first frame never counts as a change.
     */
    private int curWidth = -1;
    private int curHeight = -1;
    private int codecId = -1;

    /**
     * CameraStatus forwards state changes to the first listener, and P2P connect, preview and
     * frame events go to the second. No device is bound until setMultiCameraBean runs.
     */
    public MultiCameraHelper(CameraStatus.OnCameraStatusListener listener, OnMultiP2PListener listener1) {
        mMultiP2PListener = listener1;
        mCameraStatus = new CameraStatus(listener);
    }

    /**
     * Pushes online and sleep state into CameraStatus. It is called on setup, on refresh, on
     * connect, on connect failure and on every session status change.
     */
    private void checkedDeviceStatus() {
        if (mMultiCameraBean != null) {
            DeviceBean info = mMultiCameraBean.getDeviceBean();
            L.i(TAG, "checkedDeviceStatus: name: " + info.getName() + " getIsOnline: " + info.getIsOnline());
            mCameraStatus.setOffline(!info.getIsOnline());
        }
        if (mMQTTCamera != null) {
            //检测一次休眠状态，设置给UI
            boolean isDeviceWakeup = mMQTTCamera.isSleepOpen() || !isDeviceWakeup();
            mCameraStatus.setSleep(isDeviceWakeup);
        }
    }

    /**
     * Used for logs only; it returns null once the bean is cleared.
     */
    private String name() {
        return mMultiCameraBean != null ? mMultiCameraBean.getDeviceBean().getName() : null;
    }

    /**
     * Must run before connect. It derives the provider and devId, builds the request queue, clears
     * any info error, then either marks the device unsupported or registers it, and finally syncs
     * online and sleep state. An unsupported device skips register, so no P2P object or MQTT
     * manager is created for it here.
     */
    public void setMultiCameraBean(MultiCameraBean cameraBean) {
        this.mMultiCameraBean = cameraBean;
        this.cameraSdkProvider = CameraConstant.getSdkProvider(cameraBean.getDeviceBean());
        this.devId = cameraBean.getDeviceBean().getDevId();
        mMultiCameraRequest = new MultiCameraRequest(cameraBean);
        mMultiCameraRequest.setName(cameraBean.getDeviceBean().getName());
        mCameraStatus.setInfoError(false);
        DeviceBean deviceBean = cameraBean.getDeviceBean();
        if (isUnSupport(deviceBean)) {
            mCameraStatus.setUnSupport(true);
        } else {
            register(deviceBean);
        }
        checkedDeviceStatus();
    }

    /**
     * Runs on the request queue from release. It disconnects only when the counter allows it and
     * marks the counter before the SDK call. CONNECT_DESTROY shows while the call is pending, and
     * either outcome returns the status to CONNECT_NORMAL.
     */
    private void realDisconnect(final CounterP2p curCounterP2p) {
        DeviceBean info =  mMultiCameraBean.getDeviceBean();
        if (curCounterP2p.canDisconnect()) {
            curCounterP2p.disconnect();
            mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_DESTROY);
            mCameraP2P.disconnect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_NORMAL);
                    L.i(TAG, "disconnect onSuccess: name: " + info.getName() + " page: " + mMultiCameraBean.getPageIndex());
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_NORMAL);
                    L.i(TAG, "disconnect onSuccess: name: " + info.getName() + " page: " + mMultiCameraBean.getPageIndex());
                }
            });
        }
    }

    /**
     * Same pattern as realDisconnect for preview. The counter is flagged stopped before the SDK
     * call, and PREVIEW_DESTROY becomes PREVIEW_NORMAL on success or failure.
     */
    private void realStopPreview(final CounterP2p curCounterP2p) {
        DeviceBean info =  mMultiCameraBean.getDeviceBean();
        if (curCounterP2p.canStopPreview()) {
            curCounterP2p.setStopPreview(true);
            mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_DESTROY);
            mCameraP2P.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_NORMAL);
                    L.i(TAG, "stopPreview onSuccess: name: " + info.getName() + " page: " + mMultiCameraBean.getPageIndex());
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_NORMAL);
                    L.i(TAG, "stopPreview onSuccess: name: " + info.getName() + " page: " + mMultiCameraBean.getPageIndex());
                }
            });
        }
    }

    /**
     * Replaces the MQTT managers on every call but creates the P2P object only once. If that new
     * object already reports a connection in progress, the bean is flagged to keep its connection.
     * That flag makes release return early and makes destroy skip destroyP2P.
     */
    private void register(DeviceBean info) {
        final String devId = info.getDevId();
        initMqttCamera(info);
        if (mCameraP2P == null) {
            mCameraP2P =  UICameraFactory.createCameraP2P(devId);
            mCameraP2P.setSync(mMultiCameraRequest.getExecutor());
            if(mCameraP2P.isConnecting()) {
                mMultiCameraBean.setExitKeepConnect(true);
            }
        }
        //同步
        mMultiCameraRequest.initOperate(new DealRunnable() {
            @Override
            public void run() {
                if (mCameraP2P instanceof ThingSmartCameraP2P) {
                    SDKSharePreferencesUtil sdkSharePreferencesUtil = ((ThingSmartCameraP2P) mCameraP2P).getSpUtil();
                    videoNum = sdkSharePreferencesUtil.getIntValue("video_num", -1);
                    videoClarity = sdkSharePreferencesUtil.getIntValue("camera_video_clarity", 4);
                }
            }
        });
    }

    /**
     * 会话异常时清理当前连接状态，以便后续重连。
     */
    private void updateExceptStatus() {
        // Removes this device's counter entry by devId; the mCounterP2p field itself is kept.
        if (mCounterP2p != null && mMultiCameraBean != null) {
            mCounterP2p.removeCurCounterP2p(mMultiCameraBean.getDeviceBean().getDevId());
        }
        // Cancelling the delayed disconnect and dropping the cache entry stops a pending
        // release(true) from acting on this dead session later.
        getHandler().removeCallbacks(delayDisconnectRunnable);
        CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
        if (mCameraP2P != null) {
            // Detaching the listener ends frame and session callbacks for the failed session.
            // connect() registers it again on the next attempt.
            mCameraP2P.removeOnP2PCameraListener(mPCameraListener);
        }
        // The UI then sees preview normal and connect failed until a new connect runs.
        mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_NORMAL);
        mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_FAIL);
    }

    /**
     * Resyncs online and sleep state so the checks inside connect() see fresh values.
     */
    public void checkToRefresh() {
        checkedDeviceStatus();
        L.d(TAG, "checkToRefresh: status: " + getStatus());
        connect();
    }

    /**
     * After this, connect() only sets the info error and release does nothing. The P2P object and
     * the MQTT managers are left in place.
     */
    public void clearAll() {
        mMultiCameraBean = null;
        if (mMultiCameraRequest != null) {
            mMultiCameraRequest.clearAll();
        }
    }

    public void connect() {
        L.i(TAG, "connect: 1 name: " + name());
        if (mMultiCameraBean == null) {
            mCameraStatus.setInfoError(true);
            return;
        }
        // Provider 3 with a manager asks the device for its wake value, and provider 2 with
        // wireless wake support enables wake. mMQTTCamera is non-null in the second branch because
        // isSupportWirelessAwake can only be true when it exists.
        if (3 == cameraSdkProvider && mMQTTCamera != null) {
            //拉取一次休眠状态
            mMQTTCamera.requestWirelessWakeValue();
        } else if (2 == cameraSdkProvider && isSupportWirelessAwake) {
            mMQTTCamera.enableWirelessWake();
        }
        checkedDeviceStatus();
        // Cancels any pending delayed disconnect and takes this bean out of the cache. A non-null
        // result means a release(true) was still waiting.
        getHandler().removeCallbacks(delayDisconnectRunnable);
        final MultiCameraHelper cachedHelper = CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
        L.i(TAG, "connect: 2 name: " + name() + " status");
        // Resume path: the session is still connected without preview and came back from the
        // cache. Only the preview restarts, on the existing counter, and no new connect is made.
        if (mCameraStatus.isConnectNoPreview() &&
                cachedHelper != null && mCounterP2p != null) {
            //从缓存里拿出来的需要重新走预览。
            mCounterP2p.resetToStartPreview();
            L.i(TAG, "connect: startPreview name: " + name());
            startPreview(mCounterP2p);
            return;
        }
        boolean deviceNormal = mCameraStatus.isDeviceNormal();
        // A null counter means no attempt has been made yet; otherwise the counter decides whether
        // a fresh attempt is allowed.
        boolean canConnect = mCounterP2p == null || mCounterP2p.canNewConnect();
        L.i(TAG, "connect:  name: " + name() + " isDeviceNormal: " + deviceNormal + " canNewConnect: " + canConnect);
        if (deviceNormal) {
            if (canConnect) {
                //连接中取消销毁标志
                mCameraStatus.setDestroyDoing(false);
                L.i(TAG, "connect: 3 name: " + name());
                mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_DOING);
                // A new counter is made for each attempt. The callbacks below hold this local
                // copy, so results of an older attempt still update the counter that attempt began
                // with.
                final CounterP2p counterP2p = mCounterP2p = CounterP2p.createCurCounterP2p(mMultiCameraBean.getDeviceBean());
                if (mMultiCameraRequest != null) {
                    L.i(TAG, "connect: 4 name: " + name());
                    mMultiCameraRequest.connectOperate(new DealRunnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "connect: run name: " + name());
                            final DeviceBean info =  mMultiCameraBean.getDeviceBean();
                            // The P2P object or the device info may be missing by the time the
                            // queue runs this, and then nothing happens.
                            if (mCameraP2P == null || info == null) {
                                return;
                            }
                            // Checked again on the queue, since release may have changed the
                            // counter after this work was queued.
                            if (counterP2p.canConnect()) {
                                // The listener is registered before connecting so frame size
                                // changes and session drops are seen from the start.
                                mCameraP2P.registerP2PCameraListener(mPCameraListener);
                                mCameraP2P.connect(info.getDevId(), new AbsConnectCallBack() {
                                    @Override
                                    public void onSuccess(int sessionId, int requestId, String data) {
                                        counterP2p.connect(true);
                                        L.i(TAG, "connect onSuccess: name: " + info.getName() + " page: " + mMultiCameraBean.getPageIndex());
                                        mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_SUCCESS);
                                        if (mMultiP2PListener != null) {
                                            // The listener receives the counter, which it needs to
                                            // pass to startPreview.
                                            mMultiP2PListener.onConnect(counterP2p, true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int sessionId, int requestId, int errCode) {
                                        counterP2p.connect(false);
                                        counterP2p.setOver(true);
                                        L.i(TAG, "connect onFailure: name: " + info.getName() + " page: " + mMultiCameraBean.getPageIndex());
                                        // Online and sleep state are rechecked before the failure
                                        // status is set.
                                        checkedDeviceStatus();
                                        mCameraStatus.setConnectStatus(CameraStatus.CONNECT.CONNECT_FAIL);
                                        if (mMultiP2PListener != null) {
                                            mMultiP2PListener.onConnect(counterP2p, false);
                                        }
                                    }

                                    @Override
                                    public boolean isIntercept() {
                                        // Returns true once the counter no longer allows
                                        // connecting, for example after release has changed it.
                                        return !counterP2p.canConnect();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Created lazily on the main looper; it only carries the delayed disconnect.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public boolean isUnSupport() {
        return mCameraStatus.isUnSupport();
    }

    public int getStatus() {
        return mCameraStatus.getStatus();
    }
    public boolean isOffline() {
        return mCameraStatus.isOffline();
    }

    /**
     * Posted by release(true) to run 30 seconds later. The work moves from the main thread to the
     * request executor, drops the cache entry and does a full release(false).
     */
    private final Runnable delayDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            //释放逻辑放到同步线程执行
            mMultiCameraRequest.getExecutor().execute(() -> {
                CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
                release(false);
            });
        }
    };

    /**
     * Needs the counter from a successful connect, and the counter decides whether preview may
     * start. The status moves to PREVIEW_DOING at once, then to PREVIEW_UI or PREVIEW_FAIL from
     * the callback.
     */
    public void startPreview(final CounterP2p counterP2p) {
        L.i(TAG, "startPreview: counterP2p: " + counterP2p);
        if (counterP2p != null && counterP2p.canStartPreview()) {
            mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_DOING);
            if (mMultiCameraRequest != null) {
                mMultiCameraRequest.startPreviewOperate(
                        new DealRunnable() {
                            @Override
                            public void run() {
                                super.run();
                                // The counter is marked started before the SDK call, and a failure
                                // sets it back to false and marks it over.
                                counterP2p.startPreview(true);
                                OperationDelegateCallBack previewCallBack = new OperationDelegateCallBack() {
                                    /**
                                     * 代理回调成功处理
                                     * @param sessionId 会话ID
                                     * @param requestId 业务ID
                                     * @param data
                                     */
                                    @Override
                                    public void onSuccess(int sessionId, int requestId, String data) {
                                        //UI 状态更新
                                        mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_UI);
                                        L.i(TAG, "startPreview onSuccess: name: " + mMultiCameraBean.getDeviceBean().getName() + " page: " + mMultiCameraBean.getPageIndex());
                                        if (mMultiP2PListener != null) {
                                            mMultiP2PListener.onPreview(true);
                                        }
                                    }

                                    /**
                                     * 代理回调失败处理
                                     * @param sessionId 会话ID
                                     * @param requestId 业务ID
                                     * @param errCode 错误码
                                     */
                                    @Override
                                    public void onFailure(int sessionId, int requestId, int errCode) {
                                        counterP2p.startPreview(false);
                                        counterP2p.setOver(true);
                                        mCameraStatus.setPreviewStatus(CameraStatus.PREVIEW.PREVIEW_FAIL);
                                        L.i(TAG, "startPreview onFailure: name: " + mMultiCameraBean.getDeviceBean().getName() + " page: " + mMultiCameraBean.getPageIndex());
                                        if (mMultiP2PListener != null) {
                                            mMultiP2PListener.onPreview(false);
                                        }
                                    }
                                };
                                // The stored clarity is used only when the video_num pref is 1.
                                // For example, a missing video_num gives -1 and clarity 2, while
                                // video_num 1 with no stored clarity gives 4.
                                if (videoNum == 1) {
                                    mCameraP2P.startPreview(videoClarity, previewCallBack);
                                } else {
                                    mCameraP2P.startPreview(2, previewCallBack);
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * One listener instance serves every session of this helper. It is registered in connect and
     * removed on release or on a session error.
     */
    private final AbsP2pCameraListener mPCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo thingVideoFrameInfo, Object extInfo) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, thingVideoFrameInfo, extInfo);
            //宽、高或编码变化时通知画面变化
            if ((curWidth == -1 || curWidth == thingVideoFrameInfo.nWidth) &&
                    (curHeight == -1 || curHeight == thingVideoFrameInfo.nHeight) &&
                    (codecId == -1 || codecId == thingVideoFrameInfo.codecId)) {
                curWidth = thingVideoFrameInfo.nWidth;
                curHeight = thingVideoFrameInfo.nHeight;
                codecId = thingVideoFrameInfo.codecId;
            } else {
                curWidth = thingVideoFrameInfo.nWidth;
                curHeight = thingVideoFrameInfo.nHeight;
                codecId = thingVideoFrameInfo.codecId;
                if (mMultiP2PListener != null) {
                    mMultiP2PListener.onFrameChanged();
                }
            }
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int channel) {
            super.onSessionStatusChanged(camera, sessionId, channel);
            L.d(TAG, "onSessionStatusChanged: sessionId: " + sessionId + " sessionStatus: " + channel);
            checkedDeviceStatus();

            //小于0的情况都认为是失败
            if (!(sessionId >= 0 && channel >= 0)) {
                //置空connect，以便后续重连
                updateExceptStatus();
                if (mMultiP2PListener != null) {
                    mMultiP2PListener.onSessionStatusChanged();
                }
            }
        }
    };


    /**
     * Each of these talk and record methods passes straight to the P2P object. When none exists
     * yet, it does nothing and never calls the callback.
     */
    public void stopTalking(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) {
            mCameraP2P.stopAudioTalk(callback);
        }
    }

    public void startTalk(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) {
            mCameraP2P.startAudioTalk(callback);
        }
    }

    public void stopRecordLocalMp4(OperationDelegateCallBack callback) {
        if (mCameraP2P != null) {
            mCameraP2P.stopRecordLocalMp4(callback);
        }
    }

    public void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) {
            mCameraP2P.startRecordLocalMp4(path, context, callback);
        }
    }


    /**
     * The snapshot path comes from the devId. The call is skipped when the bean was cleared or no
     * P2P object exists.
     */
    public void snapshot(Context context, OperationDelegateCallBack callback) {
        if (mMultiCameraBean != null && mCameraP2P != null) {
            String path = IPCCameraUtils.recordSnapshotPath(mMultiCameraBean.getDeviceBean().getDevId());
            mCameraP2P.snapshot(path, context, ICameraP2P.PLAYMODE.LIVE, callback);//快照
        }
    }

    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callback) {
        if (mCameraP2P != null) {
            mCameraP2P.setMute(mode, mute, callback);
        }
    }

    /**
     * Without a P2P object it returns 1 and reads no session.
     */
    public int getMute(ICameraP2P.PLAYMODE mode) {
        if (mCameraP2P != null) {
            return mCameraP2P.getMute(mode);
        }
        return 1;
    }

    /**
     * Binds the render view to the P2P object; the call is ignored before register has run.
     */
    public void generateView(View view) {
        if (mCameraP2P != null) {
            mCameraP2P.generateCameraView(view);
        }
    }

    public boolean isRecording() {
        if (mCameraP2P != null) {
            return mCameraP2P.isRecording();
        }
        return false;
    }

    public boolean isTalking() {
        if (mCameraP2P != null) {
            return mCameraP2P.isTalking();
        }
        return false;
    }

    /**
     * Queues a full stop through release(false), cancels the delayed disconnect, then queues
     * listener removal and P2P teardown. The P2P object is kept when the bean is flagged to keep
     * its connection. The bean must still be set when the queued work runs, because that work
     * reads it.
     */
    public void destroy() {
        release(false);
        getHandler().removeCallbacks(delayDisconnectRunnable);
        if (mMultiCameraRequest != null) {
            mMultiCameraRequest.destroyOperate(new DealRunnable() {
                @Override
                public void run() {
                    super.run();
                    if (mMQTTCamera != null) {
                        mMQTTCamera.unRegistorThingDeviceListener();
                    }
                    if (mMQTTGWCamera != null) {
                        mMQTTGWCamera.unRegistorThingDeviceListener();
                    }
                    if (mCameraP2P != null && !mMultiCameraBean.isExitKeepConnect()) {
                        //destroy
                        mCameraP2P.destroyP2P();
                    }
                }
            });
        }
    }

    /**
     * Takes local copies of the counter and the bean so queued work uses them even if the fields
     * change. Nothing happens without a queue, counter or bean, or when the bean says no release
     * is needed. Otherwise the counter is marked over, and a bean that keeps its connection stops
     * there.
     */
    public void release(boolean stopPreview) {
        L.i(TAG, "release: 1 name: " + name());
        final CounterP2p counterP2p = mCounterP2p;
        final MultiCameraBean cameraBean = mMultiCameraBean;
        if (mMultiCameraRequest != null) {
            if (counterP2p != null && cameraBean != null && !cameraBean.noNeedRelease()) {
                L.i(TAG, "over: name: " + name());
                counterP2p.setOver(true);
                if (cameraBean.isExitKeepConnect()) {
                    return;
                }
                L.i(TAG, "release: name: " + name());
                final Handler handler = getHandler();
                // With stopPreview set and a counter that can stop, only the preview stops now.
                // The session stays up and the helper is cached, so a connect() within 30 seconds
                // resumes the preview.
                if (stopPreview && counterP2p.canStopPreview()) {
                    //串行队列，不会有问题。
                    mMultiCameraRequest.stopPreviewOperate(new DealRunnable() {
                        @Override
                        public void run() {
                            super.run();
                            realStopPreview(counterP2p);
                        }
                    });
                    //缓存当前对象和对应的bean，延时断开
                    CameraCacheManager.getInstance().addDisconnectCache(mMultiCameraBean, this);
                    // 30 * 1000 milliseconds is 30 seconds before delayDisconnectRunnable runs.
                    handler.postDelayed(delayDisconnectRunnable, 30 * 1000);
                } else {
                    // Full release path: any earlier delayed disconnect and cache entry are
                    // dropped first so they cannot repeat this work.
                    handler.removeCallbacks(delayDisconnectRunnable);
                    CameraCacheManager.getInstance().removeDisconnectCache(mMultiCameraBean);
                    L.i(TAG, "release: 2 name: " + name());
                    // The destroy flag stays set until the queued stop finishes, unless connect()
                    // clears it by starting a new attempt first.
                    mCameraStatus.setDestroyDoing(true);
                    //串行队列，不会有问题。
                    mMultiCameraRequest.stopOperate(new DealRunnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "release: run name: " + name());
                            if (mCameraP2P == null) {
                                return;
                            }

                            //顺序不能乱。
                            mCameraP2P.removeOnP2PCameraListener(mPCameraListener);
                            // realStopPreview and realDisconnect each check the counter themselves
                            // before acting.
                            realStopPreview(counterP2p);
                            realDisconnect(counterP2p);
                            mCameraStatus.setDestroyDoing(false);
                        }
                    });
                }
            }
        }
    }


    public MqttIPCCameraDeviceManager getMQTTCamera() {
        return mMQTTCamera;
    }

    /**
     * Defaults to awake. It asks the shared lifecycle helper only when wireless wake is supported
     * and that helper says the check is needed.
     */
    public boolean isDeviceWakeup() {
        boolean isOpen = true;
        if (isSupportWirelessAwake && CameraMultiLifeCycleUtils.getInstance().isNeed()) {
            isOpen = CameraMultiLifeCycleUtils.getInstance().isWakeup();
        }
        return isOpen;
    }

    /**
     * A null bean, the UI name TOSEECamera, or provider 1 or 9 counts as unsupported.
     */
    private boolean isUnSupport(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return true;
        }
        if ("TOSEECamera".equals(deviceBean.getUiName())) {
            return true;
        }
        int supportCameraType = CameraConstant.getSdkProvider(deviceBean);
        return supportCameraType == 1
                || supportCameraType == 9;
    }


    /**
     * Unregisters the old managers first so that only the new set listens. The gateway manager is
     * rebuilt only for sub-devices, using the parent devId and an extra argument of 1.
     */
    public void initMqttCamera(DeviceBean deviceBean) {
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera = null;
        }
        mMQTTCamera = new MqttIPCCameraDeviceManager(deviceBean.getDevId(), this);
        mMQTTCamera.registorThingDeviceListener();
        if (CameraConstant.isSubDevice(deviceBean)) {
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(deviceBean.getParentDevId(), this, 1);
            mMQTTGWCamera.registorThingDeviceListener();
        }
        // mMQTTCamera was just assigned, so this reads the new manager's wake support.
        isSupportWirelessAwake = mMQTTCamera != null && mMQTTCamera.isSupportWirelessAwake();
    }

}
