/*
 * Speeds up opening a camera stream by choosing, for each device, between a P2P pre-connect and an
 * early full connection, based on capability bits kept in the injected configuration.
 * optimizeConnectByCapacity is the main entry point: it registers a device-removal listener, then
 * either posts a pre-connect to a lazily created background handler thread or connects a camera
 * object at once. A successful connect reads the device's max_p2p_sessions skill to record
 * real-connect support, and later connects use that to take the manager's shared camera instead of
 * a new one. The devId and skt fields track only the most recent connect, and
 * closeCurrentRealConnect and the first-frame listener act on them.
 */
package com.calverex.smart.camera.optimize;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.base.log.ThingCameraL;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.SktCameraFactory;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.util.HashMap;

import org.json.JSONObject;

public class OptimizeAction implements IOptimizeAction {
    private static final String TAG = "CameraConnectOptimizer";

    /**
     * Per-device capability bits, read and written both on the calling thread and inside tasks run
     * on the pre-connect handler thread.
     */
    private final IOptimizeConfiguration capacity;
    /**
     * Keyed store of shared camera objects: real-connect-capable devices with pre-connect off take
     * their camera from it, and closeConnect removes it.
     */
    private final ISktCameraManager manager;
    private static final int CONNECTED = -23; // 预连接错误码，-23: device connected.
    private static final int UNSUPPORT = -31; // 预连接错误码，-31: device has no permit. 设备未开启预连接能力。
    private static final int TIME_OUT = -3;
    /**
     * Devices reporting at least this many P2P sessions (4) are recorded as supporting a real
     * connect; a device reporting 3 is recorded as unsupported.
     */
    private static int MAX_P2P_SESSION = 4;

    /**
     * Device of the latest startConnectInternal call; the first-frame listener reports against it.
     */
    private String devId;
    /**
     * Camera of the latest startConnectInternal call; both close methods detach the frame listener
     * from it, and closeCurrentRealConnect disconnects it.
     */
    private ISktCamera skt;
    private Handler preConnectHandler;

    public OptimizeAction(IOptimizeConfiguration capacity, ISktCameraManager manager) {
        this.manager = manager;
        this.capacity = capacity;
    }

    /**
     * Registers mDevListener weakly with the device's DP helper, so that removing the device tears
     * down its connection; if no helper can be created, nothing is registered.
     */
    private void addDevRemoveListener(String devId) {
        IThingIPCDpHelper helper = ThingIPCSdk.createIPCDpHelper(devId);
        if (helper != null) {
            helper.addWeakRefDevListener(mDevListener);
        }
    }
    private void removeDevRemoveListener(String devId) {
        IThingIPCDpHelper helper = ThingIPCSdk.createIPCDpHelper(devId);
        if (helper != null) {
            helper.removeWeakRefDevListener(mDevListener);
        }
    }
    /**
     * Posted to the same single pre-connect thread as startPreConnect, so a close queues behind
     * any start already posted and never runs before it.
     */
    private void closePreConnect(final String devId) {
        Handler handler = getPreConnectHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                IThingP2P p2p = ThingP2PSdk.getP2P();
                if (p2p == null) {
                    return;
                }
                L.i(TAG, "closePreConnect, devId:" + devId );
                int ret = p2p.closePreConnect(devId, 0);
                ThingCameraL.i(TAG, "PreConnect", "Stop", String.valueOf(ret));
            }
        });
    }

    /**
     * Starts one HandlerThread named after TAG on first use and returns the same handler
     * afterward, so all pre-connect starts and stops run one at a time in the order they were
     * posted.
     */
    private Handler getPreConnectHandler() {
        if (preConnectHandler == null) {
            HandlerThread handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            preConnectHandler = new Handler(handlerThread.getLooper());
        }
        return preConnectHandler;
    }


    /**
     * Reports the first decoded YUV frame of the stream to the event reporting service, if that
     * service is registered; every other frame only passes through to the base class.
     */
    private final AbsP2pCameraListener p2pCameraListener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo frameInfo, Object camera) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, frameInfo, camera);
            if (frameInfo != null && frameInfo.isFirstFrame()) {
                L.d(TAG, "onReceiveFrameYUVData firstFrame :" + devId);
                // 摄像机设备RN预览首帧出现时机打点
                AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                if (reportService != null) {
                    reportService.trackEventOut(TrackEventOut.create(devId, "device RN Preview outflow time",
                            "return device RN Preview outflow time",
                            "device Preview outflow time",
                            "return device Preview outflow time"));
                }
            }
        }
    };

    /**
     * Only onRemoved acts: it closes the device's connection, and closeConnect in turn unregisters
     * this listener for that device.
     */
    private final IDevListener mDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
        }

        @Override
        public void onRemoved(String devId) {
            closeConnect(devId);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    /**
     * Runs only while the real-connect config is still unrecorded. It parses the camera config
     * JSON, reads max_p2p_sessions from the skill JSON and records support; a skill of
     * {"max_p2p_sessions":4} records support, while 2 does not. Any exception while parsing, such
     * as a missing key, records no support. A missing camera or config, or an empty raw string,
     * records nothing, so a later successful connect tries again.
     */
    private void processCameraInfoBean(String devId) {
        if(!capacity.isGetRealConnectConfig(devId)) {
            IThingIPCCore camera = ThingIPCSdk.getCameraInstance();
            if (camera != null) {
                ICameraConfigInfo info = camera.getCameraConfig(devId);
                if (info != null) {
                    String cameraInfoJsonStr = info.getRawDataJsonStr();
                    if (!TextUtils.isEmpty(cameraInfoJsonStr)) {
                        try {
                            CameraInfoBean cameraInfoBean = JSON.parseObject(cameraInfoJsonStr, CameraInfoBean.class);
                            String skillJsonStr = cameraInfoBean.getSkill();
                            JSONObject skillJsonObject = new JSONObject(skillJsonStr);
                            int maxSession = skillJsonObject.getInt("max_p2p_sessions");
                            if (maxSession >= MAX_P2P_SESSION) {
                                setSupportRealConnect(devId, true);
                            } else {
                                setSupportRealConnect(devId, false);
                            }
                            L.d(TAG, "max_p2p_sessions=" + maxSession);
                        } catch (Exception ex) {
                            setSupportRealConnect(devId, false);
                            L.e(TAG, "processCameraInfoBean error" + ex.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Writing through capacity also sets the real-connect-known bit, so processCameraInfoBean does
     * not parse the config for this device again.
     */
    private void setSupportRealConnect(String devId, boolean result) {
        capacity.setSupportRealConnect(devId, result);
        // If pre-connect configuration is known and pre-connect is off, prepare the managed camera
        if (result) {
            if (capacity.isGetPreConnectConfig(devId) && !capacity.isSupportPreConnect(devId)) {
                manager.get(devId);
            }
        }
    }

    /**
     * Overwrites devId and skt, so only the most recently connected device is tracked. On a
     * CONNECT result of 0 it records real-connect support. When called from connectInAdvance, it
     * then requests a preview on the same camera.
     */
    private void startConnectInternal(String devId, boolean isFromConnectInAdvance) {
        this.devId = devId;
        ISktCamera camera;
        // If real connect is supported,
        // and pre-connect configuration is known and doesn't support pre-connect,
        // use the managed camera
        boolean needRemovePreConnect = capacity.isSupportRealConnect(devId) && capacity.isGetPreConnectConfig(devId) && !capacity.isSupportPreConnect(devId);
        if (needRemovePreConnect) {
            camera = manager.get(devId);
        } else {
            camera = SktCameraFactory.createCameraSkt(devId);
        }
        this.skt = camera;
        if (skt != null) {
            L.i(TAG, "startRealConnect " + devId);
            camera.dispatchEvent(ThingCameraEvent.CONNECT, null, true, new ThingCameraTaskCallback() {
                @Override
                public void onFinish(int code, @Nullable Object o) {
                    if (code == 0) {
                        processCameraInfoBean(devId);
                        if (isFromConnectInAdvance) {
                            // The clarity is read from preferences named by the device id; HD is
                            // used when nothing has been saved.
                            int value = new SharedPreferencesUtil(AppUtils.getContext(), devId).getIntValue("camera_video_clarity", ThingCameraConstants.VideoClarityMode.THING_CLARITY_HD.value());
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("definition", value);
                            camera.dispatchEvent(ThingCameraEvent.PREVIEW, map, true, null);
                        }
                    }
                }


            });
            // The listener is attached right after the connect is dispatched, and it stays
            // attached until one of the close methods removes it.
            skt.addP2PCameraListener(p2pCameraListener);
        }
    }
    /**
     * The config check runs on the handler thread, so it sees results written by earlier queued
     * pre-connect tasks. Any non-negative result or CONNECTED (-23) records pre-connect as on, and
     * UNSUPPORT (-31) records it as off. Any other negative result, for example -3, leaves the
     * config unchanged, so the next call tries again.
     */
    private void startPreConnect(final String devId) {
        Handler handler = getPreConnectHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (capacity.isGetPreConnectConfig(devId) && !capacity.isSupportPreConnect(devId)) {
                    L.d(TAG, "startPreConnect ignore " + devId);
                    return;
                }
                IThingP2P p2p = ThingP2PSdk.getP2P();
                if (p2p == null) {
                    return;
                }
                DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
                if (bean == null) {
                    L.e(TAG, "device bean is null, startPreConnect error");
                    return;
                }
                L.i(TAG, "startPreConnect begin, thread: " + Thread.currentThread().getName() + ", devId:" + devId + ", " + bean.getName() );
                int ret = p2p.startPreConnect(devId, devId);
                ThingCameraL.i(TAG, "PreConnect", "Start", String.valueOf(ret));
                L.i(TAG, "startPreConnect result:" + ret + ", " + devId);
                if (ret >= 0 || ret == CONNECTED) {
                    capacity.setSupportPreConnect(devId, true);
                } else if (ret == UNSUPPORT) {
                    capacity.setSupportPreConnect(devId, false);
                }
            }
        });
    }

    @Override
    public void closeConnect(String devId) {
        ISktCamera camera = manager.remove(devId);
        if (camera != null) {
            Object objStatus = camera.getCameraStatus(ThingCameraStatus.CONNECT);
            if (objStatus != null && objStatus.equals(2)) {
                L.i(TAG, "closeRealConnect " + devId);
                camera.dispatchEvent(ThingCameraEvent.DISCONNECT, null, true, null);
            }
        } else {
            if (!capacity.isSupportPreConnect(devId)) {
                L.d(TAG, "closePreConnect ignore " + devId);
                // The listeners below are still detached.
            } else {
                closePreConnect(devId);
            }
        }
        if (skt != null) {
            skt.removeP2PCameraListener(p2pCameraListener);
        }
        removeDevRemoveListener(devId);
    }

    @Override
    public void closeCurrentRealConnect(String devId, boolean ignoreDisconnect) {
        if (skt != null) {
            Object objStatus = skt.getCameraStatus(ThingCameraStatus.CONNECT);
            if (objStatus != null && objStatus.equals(0)) {
                L.i(TAG, "closeCurrentRealConnect " + devId + ",status:" + objStatus.toString());
                return;
            }
            AbsCameraFloatWindowService floatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
            if (floatWindowService != null) {
                if (floatWindowService.isPlayInFloatWindow(devId)) {
                    L.i(TAG, "closeCurrentRealConnect " + devId + "disconnect fail, float window is showing");
                    return;
                }
            }
            boolean isNeedKeepAlive = false;
            AbsCameraUiService service = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
            if (service != null) {
                isNeedKeepAlive = service.isNeedKeepConnectAlive(devId);
            }
            if (isNeedKeepAlive) {
                L.i(TAG, "closeCurrentRealConnect " + devId + "supportRealConnect, ignore disconnect");
                return;
            }
            if (ignoreDisconnect) {
                L.i(TAG, "closeCurrentRealConnect " + devId + "ignoreDisconnect");
                return;
            }
            L.i(TAG, "closeCurrentRealConnect " + devId);
            skt.dispatchEvent(ThingCameraEvent.DISCONNECT, null, true, null);
            skt.removeP2PCameraListener(p2pCameraListener);
        }
    }

    /**
     * 提前连接
     */
    @Override
    public void connectInAdvance(String devId) {
        // getDeviceBean may return null. The log below checks bean before reading it.
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        L.d(TAG, "connectInAdvance devId=" + devId + ", isGetPreConnectConfig=" + capacity.isGetPreConnectConfig(devId) +
                ", isSupportPreConnect=" + capacity.isSupportPreConnect(devId) +
                ", isGetRealConnectConfig=" + capacity.isGetRealConnectConfig(devId) +
                ", isSupportRealConnect=" + capacity.isSupportRealConnect(devId) +
                ", isVirtual=" + (bean != null ? String.valueOf(bean.isVirtual()) : "null") +
                ", name=" + (bean != null ? bean.getName() : "null"));
        // Connects regardless of the capability bits and passes true so that a preview follows the
        // connect; unlike optimizeConnectByCapacity, it registers no removal listener.
        startConnectInternal(devId, true);
    }

    /**
     * 按能力选择预连接或连接优化
     */
    @Override
    public void optimizeConnectByCapacity(String devId) {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        L.d(TAG, "optimizeConnectByCapacity, devId=" + devId + ", isGetPreConnectConfig=" + capacity.isGetPreConnectConfig(devId) +
                ", isSupportPreConnect=" + capacity.isSupportPreConnect(devId) +
                ", isGetRealConnectConfig=" + capacity.isGetRealConnectConfig(devId) +
                ", isSupportRealConnect=" + capacity.isSupportRealConnect(devId) +
                ", isVirtual=" + (bean != null ? String.valueOf(bean.isVirtual()) : "null") +
                ", name=" + (bean != null ? bean.getName() : "null"));
        // Registered before the branch is chosen, so a device removed later is closed even when no
        // connection is started.
        this.addDevRemoveListener(devId);
        if (!capacity.isGetPreConnectConfig(devId)) {
            // 情况 A：尚未获取预连接配置，默认开启预连接。
            startPreConnect(devId);
        } else if (capacity.isSupportPreConnect(devId)) {
            // 情况 B：预连接配置为开，正常走预连接流程。
            startPreConnect(devId);
        } else if (capacity.isSupportRealConnect(devId)) {
            // 情况 C：预连接配置为关，连接优化配置为开，则不走预连接，直接建立连接。
            startConnectInternal(devId, false);
        } else {
            // Reached when pre-connect is known to be off and real connect is unknown or
            // unsupported. Within this class, real-connect support is recorded only after a
            // successful connect, for example one started by connectInAdvance.
            L.i(TAG, "do nothing " + devId);
        }
    }
}
