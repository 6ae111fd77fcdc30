package com.calverex.smart.p2p;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.p2p.api.IThingP2P;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.jni.DorbevoNative;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The P2P module of the process as the panels tell it about devices: which remotes came online. */
public final class ThingP2PSdk {

    /** Opens the camera SDK's session to a P2P id and waits for it at most five seconds; whether it is up. */
    public static boolean connectWaiting(DeviceCmdService service, String id) {
        DeviceConnInfo info = new DeviceConnInfo();
        info.setUuid(id);
        service.connecDorbevoDevice(info);
        long end = System.currentTimeMillis() + 5000;
        while (!service.isConnected(id) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return service.isConnected(id);
    }

    private static final String TAG = "ThingP2PSdk";
    private static final P2P P2P = new P2P();

    private ThingP2PSdk() {
    }

    public static P2P getP2P() {
        return P2P;
    }

    public static final class P2P implements IThingP2P {
        private final Set<String> onlineRemotes = Collections.newSetFromMap(new ConcurrentHashMap<>());

        private P2P() {
        }

        /** The device's P2P remote is online again (its device reported so); answers 0, or -1 for no device. */
        public int setRemoteOnline(String devId) {
            if (devId == null) return -1;
            onlineRemotes.add(devId);
            L.d(TAG, "remote online " + devId);
            return 0;
        }

        /**
         * The device's info changed: its P2P offer is to be sent again. This module keeps no P2P session to
         * renegotiate, so it answers 0 (or -1 for no device) and logs it.
         */
        public int resendOffer(String devId) {
            if (devId == null) return -1;
            L.d(TAG, "resend offer " + devId);
            return 0;
        }

        private volatile String uid;

        @Override
        public String getVersion() {
            return DorbevoNative.getInstance(ThingHomeSdk.getApplication()).nativeVersion();
        }

        /** The signed-in user the sessions are opened for. */
        @Override
        public int init(String uid) {
            if (uid == null) return -1;
            this.uid = uid;
            return 0;
        }

        /** Forgets the signed-in user; sessions are opened again only after the next init. */
        @Override
        public int deInit() {
            uid = null;
            return 0;
        }

        @Override
        public int initLogModule() {
            L.d(TAG, "log module of " + uid);
            return 0;
        }

        /**
         * Opens the session of the device's P2P id (its camera configuration) through the camera SDK and waits
         * for it at most five seconds: 0 once up, -23 when it already was, -3 when the camera did not answer,
         * -31 when the device has pre-connect off, -1 with no user or no P2P id.
         */
        @Override
        public int startPreConnect(String devId, String remoteId) {
            String id = p2pIdOf(devId);
            if (uid == null || id == null) return -1;
            if (!permitsPreConnect(devId)) return -31;
            DeviceCmdService service = DeviceCmdService.getInstance(ThingHomeSdk.getApplication());
            if (service.isConnected(id)) return -23;
            return connectWaiting(service, id) ? 0 : -3;
        }

        @Override
        public int closePreConnect(String devId, int mode) {
            String id = p2pIdOf(devId);
            if (id == null) return -1;
            DeviceCmdService.getInstance(ThingHomeSdk.getApplication()).removeConnDevice(id);
            return 0;
        }

        /** Whether the device has pre-connect on: its skill "pre_connect" (missing counts as on; 0 is off). */
        private static boolean permitsPreConnect(String devId) {
            ICameraConfigInfo config = ThingIPCSdk.getCameraInstance().getCameraConfig(devId);
            com.alibaba.fastjson.JSONObject skill = config == null ? null
                    : com.alibaba.fastjson.JSON.parseObject(config.getRawDataJsonStr()).getJSONObject("skill");
            return skill == null || !skill.containsKey("pre_connect") || skill.getIntValue("pre_connect") != 0;
        }

        private static String p2pIdOf(String devId) {
            ICameraConfigInfo config = devId == null ? null : ThingIPCSdk.getCameraInstance().getCameraConfig(devId);
            return config == null ? null : config.getP2pId();
        }
    }
}
