// Stand-in for the JNI class com.dorbevo.sdk.jni.DorbevoNative: the native "dorbevo" library
// (P2P connection, device commands, local search and the media player) cannot load on the JVM,
// and the camera at the other end is a device. This class keeps the Java members of the original
// (getInstance, logToNative, init) and answers every native call from standin.camera.CameraStandIn:
// connecting reaches only the cameras placed there (others are refused), set commands store the
// value under the command's name, get commands answer it back, a command to a camera that is not
// connected answers -1, and the player records generated YUV frames through the recorder callbacks
// the native player would call; a cloud playback plays its recordings through at the player's speed, then reports
// the playback finished (its start and seeks are logged as "uid cloudPlayback <seconds into its day>"), and a url source plays when its file answers. The TwoFish/RSA calls hand the data back unchanged; a cloud movie file is
// left as it is (decrypted in place).
package com.dorbevo.sdk.jni;

import android.content.Context;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.device.bean.LedBrightness;
import com.dorbevo.sdk.device.bean.LogState;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.DorbevoHotspot;
import com.dorbevo.sdk.device.bean.DorbevoLocalDeviceInfo;
import com.dorbevo.sdk.device.bean.DorbevoMediaMode;
import com.dorbevo.sdk.device.bean.PirStateV2;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.hub.ComboUpgradeInfo;
import com.dorbevo.sdk.device.bean.hub.PirPlan;
import com.dorbevo.sdk.device.bean.hub.PirState;
import com.dorbevo.sdk.device.bean.hub.ZoneRect;
import com.dorbevo.sdk.listener.OnAPPairStatusResultListener;
import com.dorbevo.sdk.listener.OnAPSendWiFiResultListener;
import com.dorbevo.sdk.listener.OnAction1Listener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnGetAlertPlanListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.listener.OnGetBatteryListener;
import com.dorbevo.sdk.listener.OnGetDevInfoListener;
import com.dorbevo.sdk.listener.OnGetDoorbellHubInfoListener;
import com.dorbevo.sdk.listener.OnGetDoorbellInfoListener;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;
import com.dorbevo.sdk.listener.OnGetHotspotListener;
import com.dorbevo.sdk.listener.OnGetHubInfoListener;
import com.dorbevo.sdk.listener.OnGetImgListListener;
import com.dorbevo.sdk.listener.OnGetLedBrightnessListener;
import com.dorbevo.sdk.listener.OnGetMTAreaListener;
import com.dorbevo.sdk.listener.OnGetMediaModeListener;
import com.dorbevo.sdk.listener.OnGetPirPlanListener;
import com.dorbevo.sdk.listener.OnGetPirStateListener;
import com.dorbevo.sdk.listener.OnGetPirStateV2Listener;
import com.dorbevo.sdk.listener.OnGetQuickReplyMsgListResultListener;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;
import com.dorbevo.sdk.listener.OnGetSDCardInfoListener;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;
import com.dorbevo.sdk.listener.OnGetSpeakerInfoListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.listener.OnGetSubCamInfoListener;
import com.dorbevo.sdk.listener.OnGetTimeListener;
import com.dorbevo.sdk.listener.OnGetTimeStampListener;
import com.dorbevo.sdk.listener.OnGetWifiSingleInfoListener;
import com.dorbevo.sdk.listener.OnGetZoneInfoListener;
import com.dorbevo.sdk.device.bean.*;
import com.dorbevo.sdk.device.bean.hub.*;
import standin.camera.CameraStandIn;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DorbevoNative {

    private static volatile DorbevoNative dorbevoNative = null;
    private final CameraStandIn st = CameraStandIn.get();

    public static DorbevoNative getInstance(Context context) {
        if (dorbevoNative == null && context != null) {
            synchronized (DorbevoNative.class) {
                if (dorbevoNative == null) {
                    dorbevoNative = new DorbevoNative(context);
                }
            }
        }

        return dorbevoNative;
    }

    public static void logToNative(int level, String tag, String msg) {
        nativeLog(level, tag == null ? "NULL" : tag, msg == null ? "NULL" : msg);
    }

    public void init(Context context, LogState logState, String encryptKey) {
        nativeInit(context, logState.getIntValue(), encryptKey);
    }

    private DorbevoNative(Context context) {
    }

    // ---- hand-written answers (connection, search, player, crypto) ----

    private Object connNotify;
    private final Map<String, Object[]> players = new HashMap<>();
    private final Map<String, Integer> waveout = new HashMap<>();

    private int nativeInit(Object context, int level, String path) {
        return 0;
    }

    private static void nativeLog(int level, String tag, String msg) {
        CameraStandIn.get().log(null, "log " + level + " " + tag + " " + msg);
    }

    public String nativeVersion() {
        return "camera-stand-in";
    }

    /** The cameras placed on the stand-in, each as a local device with its uid. */
    public DorbevoLocalDeviceInfo[] nativeGetLocalSearch() {
        List<String> uids = st.presentCameras();
        DorbevoLocalDeviceInfo[] out = new DorbevoLocalDeviceInfo[uids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new DorbevoLocalDeviceInfo();
            out[i].deviceID = uids.get(i);
        }
        return out;
    }

    public void nativeSetConnNotify(Object notify) {
        connNotify = notify;
    }

    /** Posts a connection event the way the native layer does (523 connected, 522 broken, 527 one try's result). */
    private void postConn(int what, int arg1, int arg2, String uid) {
        Object target = connNotify instanceof WeakReference ? ((WeakReference<?>) connNotify).get() : connNotify;
        if (target instanceof DorbevoCmdNative) {
            ((DorbevoCmdNative) target).postEventFromJave(what, arg1, arg2, uid.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void nativeDeviceConnDorbevo(DeviceConnInfo deviceConnInfo) {
        if (deviceConnInfo == null || deviceConnInfo.getUuid() == null) {
            return;
        }
        String uid = deviceConnInfo.getUuid();
        postConn(528, 0, 0, uid);
        if (st.connect(uid)) {
            postConn(527, 0, 0, uid);
            postConn(523, 0, 0, uid);
        } else {
            postConn(527, -1, 0, uid);
            postConn(522, 0, 0, uid);
        }
    }

    public void nativeDeviceConnDorbevoList(DeviceConnInfo[] deviceConnInfos) {
        if (deviceConnInfos != null) {
            for (DeviceConnInfo info : deviceConnInfos) {
                nativeDeviceConnDorbevo(info);
            }
        }
    }

    /** 0 when connected (DeviceCmdService.isConnected reads 0 as connected), -1 otherwise. */
    public int nativeDeviceIsConnected(String uid) {
        return st.isConnected(uid) ? 0 : -1;
    }

    public void nativeDeviceRemoveConn(String uid) {
        st.log(uid, "removeConn");
        st.disconnect(uid);
    }

    public void nativeDeviceConnDestroyAll(OnActionResultListener listener) {
        st.log(null, "destroyAll");
        st.disconnectAll();
        if (listener != null) {
            listener.onResult(0);
        }
    }

    public int nativeAPNewConns(DeviceConnInfo[] deviceConnInfos) {
        int result = 0;
        if (deviceConnInfos != null) {
            for (DeviceConnInfo info : deviceConnInfos) {
                if (info == null || !st.connect(info.getUuid())) {
                    result = -1;
                }
            }
        }
        return result;
    }

    public int nativeAPRemoveConn(String uid) {
        st.disconnect(uid);
        return 0;
    }

    public int nativeAPCleanAllConn() {
        st.disconnectAll();
        return 0;
    }

    // Player: [0] weak ref to the DorbevoPlayerNative, [1] device uid, [2] playing, [3] recording thread, [4] record path,
    // [5] the SD card playback's start time (seconds) when the source is one (play type 3 or 6), else null,
    // [6] for a cloud playback source (play type 4 or 7) the recordings it was given (rest[3]), else null, [7] its speed, [8] a url source's url,
    // [9] a cloud playback's start (seconds into its day), else null
    public void nativePlayerSetSource(String id, int fd, Object playerRef, Object surface, Object... rest) {
        String uid = rest.length > 4 && rest[4] instanceof String ? (String) rest[4] : null;
        Object sdTime = rest.length > 20 && (Integer.valueOf(3).equals(rest[0]) || Integer.valueOf(6).equals(rest[0])) ? rest[20] : null;
        boolean cloud = rest.length > 3 && (Integer.valueOf(4).equals(rest[0]) || Integer.valueOf(7).equals(rest[0]));
        // a plain url source (play type 12, DorbevoMediaPlayer.startPlayer) keeps its url (the last value) in [8]
        Object url = Integer.valueOf(12).equals(rest.length > 0 ? rest[0] : null) ? rest[rest.length - 1] : null;
        players.put(id, new Object[]{playerRef, uid, false, null, null, sdTime, cloud ? rest[3] : null, 1f, url, cloud && rest.length > 20 ? rest[20] : null});
        // a live source (play type 2 or 5) asks the camera for the stream (quality) the screen chose (rest[19])
        if (rest.length > 19 && (Integer.valueOf(2).equals(rest[0]) || Integer.valueOf(5).equals(rest[0]))) {
            st.log(uid, "liveStream " + rest[19]);
        }
    }

    private static void callPlayer(String method, Object... args) {
        try {
            for (Method m : DorbevoPlayerNative.class.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(null, args);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object callPlayerResult(String method, Object... args) {
        try {
            for (Method m : DorbevoPlayerNative.class.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private void postPlayer(Object ref, int what, int arg1, int arg2, String obj) {
        callPlayer("postEventFromNative", ref, what, arg1, arg2, obj == null ? null : obj.getBytes(StandardCharsets.UTF_8));
    }

    public void nativePlayerDestroy(String id) {
        nativePlayerStop(id);
        players.remove(id);
    }

    public void nativePlayerStart(String id) {
        Object[] p = players.get(id);
        if (p == null) {
            return;
        }
        st.log((String) p[1], "playerStart");
        if (p[5] != null) {
            st.log((String) p[1], "sdPlayback " + p[5]);
        }
        if (p[9] != null) {
            st.log((String) p[1], "cloudPlayback " + p[9]);
        }
        // a cloud playback plays the recordings it was given; any other source plays from the connected camera
        Object[] cloudRecords = (Object[]) p[6];
        if (p[8] instanceof String ? readable((String) p[8]) : cloudRecords != null ? cloudRecords.length > 0 : st.isConnected((String) p[1])) {
            p[2] = true;
            postPlayer(p[0], 502, 0, 0, null);
            // the bitrate report (KB/s as arg1 / arg2): the bytes a second of the generated frames
            postPlayer(p[0], 517, FRAME_WIDTH * FRAME_HEIGHT * 3 / 2 * FRAME_RATE, 1000, null);
            if (cloudRecords != null) {
                playThrough(p, cloudRecords);
            }
        } else {
            postPlayer(p[0], 503, 0, 0, null);
        }
    }

    /** A url source plays when its file answers there (the file store a test runs). */
    private static boolean readable(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            c.setRequestMethod("HEAD");
            return c.getResponseCode() / 100 == 2;
        } catch (java.io.IOException | RuntimeException e) {
            return false;
        }
    }

    /** Plays the cloud recordings through at the player's speed, then reports the playback finished (520). */
    private void playThrough(Object[] p, Object[] records) {
        Thread t = new Thread(() -> {
            double left = 0;
            for (Object r : records) {
                left += ((RecordFragment) r).getLen();
            }
            try {
                while (Boolean.TRUE.equals(p[2]) && left > 0) {
                    Thread.sleep(100);
                    left -= 0.1 * (Float) p[7];
                }
            } catch (InterruptedException e) {
                return;
            }
            if (Boolean.TRUE.equals(p[2])) {
                p[2] = false;
                postPlayer(p[0], 520, 0, 0, null);
            }
        }, "cloud-playback");
        t.setDaemon(true);
        t.start();
    }

    public void nativePlayerStop(String id) {
        Object[] p = players.get(id);
        if (p != null && Boolean.TRUE.equals(p[2])) {
            p[2] = false;
            nativePlayerStopRecord(id);
            postPlayer(p[0], 503, 0, 0, null);
        }
    }

    public int nativePlayerIsPlaying(String id) {
        Object[] p = players.get(id);
        return p != null && Boolean.TRUE.equals(p[2]) ? 1 : 0;
    }

    public int nativePlayerIsRecording(String id) {
        Object[] p = players.get(id);
        return p != null && p[3] != null ? 1 : 0;
    }

    /** The frame size of the generated picture. */
    public static final int FRAME_WIDTH = 320;
    public static final int FRAME_HEIGHT = 240;
    public static final int FRAME_RATE = 15;

    /** One generated YUV420 (I420) frame: a grey ramp that moves with the frame number. */
    public static byte[] generateFrame(int index) {
        int ySize = FRAME_WIDTH * FRAME_HEIGHT;
        byte[] frame = new byte[ySize * 3 / 2];
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                frame[y * FRAME_WIDTH + x] = (byte) ((x + y + index * 4) & 0xff);
            }
        }
        for (int i = ySize; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }

    /**
     * Starts the recorder the native player would start (DorbevoPlayerNative.recStartMediaCodec)
     * and feeds it generated frames at FRAME_RATE until the record stops.
     */
    public int nativePlayerStartRecord(String id, String path) {
        final Object[] p = players.get(id);
        if (p == null || !Boolean.TRUE.equals(p[2]) || p[3] != null) {
            return -1;
        }
        Object started = callPlayerResult("recStartMediaCodec", p[0], path, FRAME_RATE, FRAME_WIDTH, FRAME_HEIGHT, 1, false);
        if (!(started instanceof Integer) || (Integer) started != 0) {
            postPlayer(p[0], 507, 0, 0, null);
            return -1;
        }
        p[4] = path;
        Thread feeder = new Thread(() -> {
            long frameUs = 1000000L / FRAME_RATE;
            for (int i = 0; i < FRAME_RATE * 600 && !Thread.currentThread().isInterrupted(); i++) {
                callPlayerResult("recWriteRecordVideo", p[0], generateFrame(i), i * frameUs, frameUs);
                try {
                    Thread.sleep(frameUs / 1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }, "camera-stand-in-frames");
        p[3] = feeder;
        feeder.start();
        postPlayer(p[0], 506, 0, 0, path);
        return 0;
    }

    public int nativePlayerStopRecord(String id) {
        Object[] p = players.get(id);
        if (p == null || p[3] == null) {
            return -1;
        }
        Thread feeder = (Thread) p[3];
        feeder.interrupt();
        try {
            feeder.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        p[3] = null;
        callPlayerResult("recStopMediaCodec", p[0]);
        postPlayer(p[0], 508, 0, 0, (String) p[4]);
        return 0;
    }

    /** Writes the current generated frame as a JPEG picture (its grey plane) to filePath. */
    public int nativePlayerSnapShot(String id, String filePath) {
        Object[] p = players.get(id);
        if (p != null) {
            st.log((String) p[1], "playerSnapShot");
        }
        if (p == null || !Boolean.TRUE.equals(p[2])) {
            return -1;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(filePath)) {
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(FRAME_WIDTH, FRAME_HEIGHT, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
            picture.getRaster().setDataElements(0, 0, FRAME_WIDTH, FRAME_HEIGHT, java.util.Arrays.copyOf(generateFrame(0), FRAME_WIDTH * FRAME_HEIGHT));
            javax.imageio.ImageIO.write(picture, "jpg", out);
        } catch (java.io.IOException e) {
            postPlayer(p[0], 505, 0, 0, null);
            return -1;
        }
        postPlayer(p[0], 504, 0, 0, filePath);
        return 0;
    }

    /**
     * The key is ignored and both Twofish calls return only the UTF-8 bytes of data, so encrypting
     * and then decrypting gives back the same bytes. A real Twofish cipher, unlike this stub,
     * turns its input into ciphertext that depends on the key.
     */
    public byte[] nativeTwoFishEncrypt(String data, String key) {
        return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] nativeTwoFishDecrypt(String data, String key) {
        return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * As with the Twofish pair, the key is ignored and data comes back as its own UTF-8 bytes.
     * Real RSA encryption and decryption, unlike this stub, both depend on the key.
     */
    public byte[] nativeRSAEncrypt(String data, String key) {
        return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] nativeRSADecrypt(String data, String key) {
        return data == null ? null : data.getBytes(StandardCharsets.UTF_8);
    }

    // ---- commands DeviceCmdService sends that the original class does not declare ----

    public void nativeDeviceGetIcr(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetIcr");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceIcr")));
        }
    }

    public void nativeDeviceSetIcr(String uid, int icr, OnActionResultListener listener) {
        st.set(uid, "DeviceIcr", icr, listener);
    }

    public void nativeDevicePTZControl(String uid, int type, OnActionResultListener listener) {
        st.set(uid, "DevicePTZControl", type, listener);
    }

    public void nativeDeviceSDCardRecDay(String uid, OnGetRecDatesListener listener) {
        st.log(uid, "nativeDeviceSDCardRecDay");
        if (listener != null) {
            listener.onRecDates(st.code(uid), st.recDates(uid), st.recDates(uid).length);
        }
    }

    public void nativeDeviceSetAlarmSound(String uid, int open, int type, int dur, int times, OnActionResultListener listener) {
        st.set(uid, "DeviceAlarmSound", new int[]{open, type, dur, times}, listener);
    }

    public void nativeSetLogLevel(int level) {
        st.act(null, "LogLevel", null);
    }

    public int nativeAppStart(String pushToken, String pushAccountName, String pushAccountToken, String ptAppId, int pushType) {
        return st.call(pushToken, "AppStart");
    }

    public int nativeAppKill() {
        return st.call(null, "AppKill");
    }

    public int nativeDeviceSwitchNetwork() {
        return st.call(null, "DeviceSwitchNetwork");
    }

    public void nativeConnInit(String serverAddr, String uid, int len, String devId) {
        st.act(serverAddr, "ConnInit", null);
    }

    public int nativeSetConnHeartBeatStatus(String uid, int state) {
        return st.call(uid, "ConnHeartBeatStatus");
    }

    public void nativeLocalSearchStart() {
        st.act(null, "LocalSearchStart", null);
    }

    public void nativeLocalSearchStop() {
        st.act(null, "LocalSearchStop", null);
    }

    public int nativePlayerIsTalking(String uId, String name) {
        return st.call(uId, "PlayerIsTalking");
    }

    /** The player's speed, logged as "<device uid> PlayerSpeed <speed>"; -1 for a player never given a source. */
    public int nativePlayerSetSpeed(String uId, float speed) {
        Object[] p = players.get(uId);
        if (p == null) {
            return -1;
        }
        p[7] = speed;
        st.log((String) p[1], "PlayerSpeed " + speed);
        return 0;
    }

    public int nativePlayerSetTransform(String uId, int mirror, int inverse) {
        return st.call(uId, "PlayerTransform");
    }

    public int nativePlayerTalkSimpleRate(String uId) {
        return st.call(uId, "PlayerTalkSimpleRate");
    }

    public void nativePlayerSendTalkData(String uId, byte[] buf) {
        st.act(uId, "PlayerSendTalkData", null);
    }

    public void nativePlayerStartTalk(String uId, String uid) {
        st.act(uid, "PlayerStartTalk", null);
    }

    public void nativePlayerStopTalk(String uId) {
        st.act(uId, "PlayerStopTalk", null);
    }

    /** The player's speaker switch, logged as "<player id> PlayerWaveoutState <status>" (4 on, 5 off). */
    public int nativePlayerSetWaveoutState(String uId, int status) {
        waveout.put(uId, status);
        return st.call(uId, "PlayerWaveoutState " + status);
    }

    /** The speaker state last set on the player (0 before any). */
    public int nativePlayerIsWaveout(String uId) {
        st.call(uId, "PlayerIsWaveout");
        return waveout.getOrDefault(uId, 0);
    }

    public void nativePlayerUpdateSurface(String uId, Object surface) {
        st.act(uId, "PlayerUpdateSurface", null);
    }

    public void nativePlayerSeek(String uId, int seekValue) {
        st.act(uId, "PlayerSeek", null);
        // an SD card playback seeks by asking the camera to play from that time
        Object[] p = players.get(uId);
        if (p != null && p[5] != null) {
            st.log((String) p[1], "sdPlayback " + seekValue);
        }
        // a cloud playback seeks within its day's recordings
        if (p != null && p[6] != null) {
            st.log((String) p[1], "cloudPlayback " + seekValue);
        }
    }

    public int nativePlayerSetScale(String uId, float scale, int x, int y) {
        return st.call(uId, "PlayerScale");
    }

    public void nativePlayerSetScaleType(String uId, int scaleType) {
        st.act(uId, "PlayerScaleType", null);
    }

    public int nativePlayerSetSharpness(String uId, float sharpness) {
        return st.call(uId, "PlayerSharpness");
    }

    public int nativeHubAddSubDev(String name, String url) {
        return st.call(name, "HubAddSubDev");
    }

    public int nativeHubRemoveSubDev(String name, String url) {
        return st.call(name, "HubRemoveSubDev");
    }

    public void nativeHubGetRingtoneVolume(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeHubGetRingtoneVolume");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "HubRingtoneVolume")));
        }
    }

    public void nativeHubSetRingtoneVolume(String uid, int level, OnActionResultListener listener) {
        st.set(uid, "HubRingtoneVolume", level, listener);
    }

    public void nativeHubStartAuth(String uid, OnActionResultListener listener) {
        st.act(uid, "HubStartAuth", listener);
    }

    public void nativeHubStopAuth(String uid, OnActionResultListener listener) {
        st.act(uid, "HubStopAuth", listener);
    }

    public void nativeHubGetRingtoneIndex(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeHubGetRingtoneIndex");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "HubRingtoneIndex")));
        }
    }

    public void nativeHubSetRingtoneIndex(String uid, int index, OnActionResultListener listener) {
        st.set(uid, "HubRingtoneIndex", index, listener);
    }

    public void nativeHubGetLed(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeHubGetLed");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "HubLed")));
        }
    }

    public void nativeHubSetLed(String uid, int led, OnActionResultListener listener) {
        st.set(uid, "HubLed", led, listener);
    }

    public void nativeHubSDcardStatus(String uid, OnGetFormatInfoListener listener) {
        st.log(uid, "nativeHubSDcardStatus");
        if (listener != null) {
            listener.onGetFormatInfo(st.code(uid), (FormatInfo) st.get(uid, "HubSDcardStatus"));
        }
    }

    public void nativeHubSDcardFmt(String uid, OnActionResultListener listener) {
        st.act(uid, "HubSDcardFmt", listener);
    }

    public void nativeHubGetLoopRec(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeHubGetLoopRec");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "HubLoopRec")));
        }
    }

    public void nativeHubSetLoopRec(String uid, int state, OnActionResultListener listener) {
        st.set(uid, "HubLoopRec", state, listener);
    }

    public void nativeCamGetPowerFreq(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeCamGetPowerFreq");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "CamPowerFreq")));
        }
    }

    public void nativeCamSetPowerFreq(String uid, int freq, OnActionResultListener listener) {
        st.set(uid, "CamPowerFreq", freq, listener);
    }

    public void nativeCamGetVidRotate(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeCamGetVidRotate");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "CamVidRotate")));
        }
    }

    public void nativeCamSetVidRotate(String uid, int state, OnActionResultListener listener) {
        st.set(uid, "CamVidRotate", state, listener);
    }

    public void nativeCamGetTamper(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeCamGetTamper");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "CamTamper")));
        }
    }

    public void nativeCamSetTamper(String uid, int state, OnActionResultListener listener) {
        st.set(uid, "CamTamper", state, listener);
    }

    public void nativeCamGetPDMode(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeCamGetPDMode");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "CamPDMode")));
        }
    }

    public void nativeCamSetPDMode(String uid, int mode, OnActionResultListener listener) {
        st.set(uid, "CamPDMode", mode, listener);
    }

    public void nativePtzSetPowerOnPos(String uid, int posId, OnActionResultListener listener) {
        st.set(uid, "PtzPowerOnPos", posId, listener);
    }

    public void nativePtzSavePos1(String uid, OnActionResultListener listener) {
        st.act(uid, "PtzSavePos1", listener);
    }

    public void nativePtzSavePos2(String uid, OnActionResultListener listener) {
        st.act(uid, "PtzSavePos2", listener);
    }

    public void nativePtzSavePos3(String uid, OnActionResultListener listener) {
        st.act(uid, "PtzSavePos3", listener);
    }

    public void nativePtzTurnPos1(String uid, OnActionResultListener listener) {
        st.act(uid, "PtzTurnPos1", listener);
    }

    public void nativePtzTurnPos2(String uid, OnActionResultListener listener) {
        st.act(uid, "PtzTurnPos2", listener);
    }

    public void nativePtzTurnPos3(String uid, OnActionResultListener listener) {
        st.act(uid, "PtzTurnPos3", listener);
    }

    public void nativeCamReboot(String uid, OnActionResultListener listener) {
        st.act(uid, "CamReboot", listener);
    }

    public void nativeCamUnbind(String accountName, String uid, OnActionResultListener listener) {
        st.act(accountName, "CamUnbind", listener);
    }

    public void nativeCamUpgrade(String accountId, String uid, String url, String ver, String checkSum, OnActionResultListener listener) {
        st.act(accountId, "CamUpgrade", listener);
    }

    public void nativeCamStartAlarm(String uid, OnActionResultListener listener) {
        st.act(uid, "CamStartAlarm", listener);
    }

    public void nativeCamStopAlarm(String uid, OnActionResultListener listener) {
        st.act(uid, "CamStopAlarm", listener);
    }

    public void nativeHubUnbind(String accountName, String uid, OnActionResultListener listener) {
        st.act(accountName, "HubUnbind", listener);
    }

    public void nativeHubUpgrade(String accountId, String uid, String url, String ver, String checkSum, OnActionResultListener listener) {
        st.act(accountId, "HubUpgrade", listener);
    }

    public void nativeCamSetFDMode(String uid, int freq, OnActionResultListener listener) {
        st.set(uid, "CamFDMode", freq, listener);
    }

    public void nativeCamGetFDMode(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeCamGetFDMode");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "CamFDMode")));
        }
    }

    public void nativeDeviceUnbindDevice(String accountName, String uid, OnActionResultListener listener) {
        st.act(accountName, "DeviceUnbindDevice", listener);
    }

    public void nativeDeviceFactoryReset(String uid, OnActionResultListener listener) {
        st.act(uid, "DeviceFactoryReset", listener);
    }

    public void nativeDeviceFmtCard(String uid, OnActionResultListener listener) {
        st.act(uid, "DeviceFmtCard", listener);
    }

    public void nativeDeviceUpgrade(String uid, String firmUrl, String version, String checksum, OnActionResultListener listener) {
        st.act(uid, "DeviceUpgrade", listener);
    }

    public void nativeDeviceGetSdCardInfo(String uid, OnGetSDCardInfoListener listener) {
        st.log(uid, "nativeDeviceGetSdCardInfo");
        if (listener != null) {
            listener.onGetSDCardInfo(st.code(uid), st.sdCard(uid));
        }
    }

    public void nativeDeviceGetSleep(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetSleep");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceSleep")));
        }
    }

    public void nativeDeviceSetSleep(String uid, int sleep, OnActionResultListener listener) {
        st.set(uid, "DeviceSleep", sleep, listener);
    }

    public void nativeDeviceGetLED(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetLED");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceLED")));
        }
    }

    public void nativeDeviceSetLED(String uid, int freq, OnActionResultListener listener) {
        st.set(uid, "DeviceLED", freq, listener);
    }

    public void nativeDeviceGetRotateImg(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetRotateImg");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceRotateImg")));
        }
    }

    public void nativeDeviceSetRotateImg(String uid, int state, OnActionResultListener listener) {
        st.set(uid, "DeviceRotateImg", state, listener);
    }

    public void nativeDeviceGetWifiSingleInfo(String uid, OnGetWifiSingleInfoListener listener) {
        st.log(uid, "nativeDeviceGetWifiSingleInfo");
        if (listener != null) {
            listener.onGetSingleInfo(st.code(uid), (WifiSingleInfo) st.get(uid, "DeviceWifiSingleInfo"));
        }
    }

    public void nativeDeviceGetSpeakerInfo(String uid, OnGetSpeakerInfoListener listener) {
        st.log(uid, "nativeDeviceGetSpeakerInfo");
        if (listener != null) {
            listener.onSpeakerInfo(st.code(uid), (SpeakerInfo) st.get(uid, "DeviceSpeakerInfo"));
        }
    }

    public void nativeDeviceGetApModeStatus(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetApModeStatus");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceApModeStatus")));
        }
    }

    public void nativeDeviceSetApModeStatus(String uid, int status, OnActionResultListener listener) {
        st.set(uid, "DeviceApModeStatus", status, listener);
    }

    public void nativeDeviceGetLoopRecord(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetLoopRecord");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceLoopRecord")));
        }
    }

    public void nativeDeviceSetLoopRecord(String uid, int status, OnActionResultListener listener) {
        st.set(uid, "DeviceLoopRecord", status, listener);
    }

    public void nativeDeviceGetCamRecordWithAudio(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetCamRecordWithAudio");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceCamRecordWithAudio")));
        }
    }

    public void nativeDeviceSetCamRecordWithAudio(String uid, int status, OnActionResultListener listener) {
        st.set(uid, "DeviceCamRecordWithAudio", status, listener);
    }

    public void nativeDeviceGetFormatInfo(String uid, OnGetFormatInfoListener listener) {
        st.log(uid, "nativeDeviceGetFormatInfo");
        if (listener != null) {
            listener.onGetFormatInfo(st.code(uid), (FormatInfo) st.get(uid, "DeviceFormatInfo"));
        }
    }

    public void nativeCamGetPirDistance(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeCamGetPirDistance");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "CamPirDistance")));
        }
    }

    public void nativeCamSetPirDistance(String uid, int level, OnActionResultListener listener) {
        st.set(uid, "CamPirDistance", level, listener);
    }

    public void nativeCamGetPDZone(String uid, OnGetZoneInfoListener listener) {
        st.log(uid, "nativeCamGetPDZone");
        if (listener != null) {
            listener.onGetZoneResult(st.code(uid), (ZoneRect[]) st.get(uid, "CamPDZone"));
        }
    }

    public void nativeCamSetPDZone(String uid, ZoneRect[] zoneRects, OnActionResultListener listener) {
        st.set(uid, "CamPDZone", zoneRects, listener);
    }

    public void nativeDeviceGetMotionTrack(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetMotionTrack");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceMotionTrack")));
        }
    }

    public void nativeDeviceSetMotionTrack(String uid, int enable, OnActionResultListener listener) {
        st.set(uid, "DeviceMotionTrack", enable, listener);
    }

    public void nativeDeviceGetMotionDetectLevel(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetMotionDetectLevel");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceMotionDetectLevel")));
        }
    }

    public void nativeDeviceSetMotionDetectLevel(String uid, int level, OnActionResultListener listener) {
        st.set(uid, "DeviceMotionDetectLevel", level, listener);
    }

    public void nativeDeviceGetMotionAlertPlan(String uid, OnGetAlertPlanListener listener) {
        st.log(uid, "nativeDeviceGetMotionAlertPlan");
        if (listener != null) {
            listener.onGetAlertPlanInfo(st.code(uid), (AlertPlanItem[]) st.get(uid, "DeviceMotionAlertPlan"));
        }
    }

    public void nativeDeviceSetMotionAlertPlan(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener) {
        st.set(uid, "DeviceMotionAlertPlan", alertPlanItems, listener);
    }

    public void nativeDeviceGetMotionAlertPlanV2(String uid, OnGetAlertPlanListener listener) {
        st.log(uid, "nativeDeviceGetMotionAlertPlanV2");
        if (listener != null) {
            listener.onGetAlertPlanInfo(st.code(uid), (AlertPlanItem[]) st.get(uid, "DeviceMotionAlertPlanV2"));
        }
    }

    public void nativeDeviceSetMotionAlertPlanV2(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener) {
        st.set(uid, "DeviceMotionAlertPlanV2", alertPlanItems, listener);
    }

    public void nativeDeviceGetSoundAlertPlan(String uid, OnGetAlertPlanListener listener) {
        st.log(uid, "nativeDeviceGetSoundAlertPlan");
        if (listener != null) {
            listener.onGetAlertPlanInfo(st.code(uid), (AlertPlanItem[]) st.get(uid, "DeviceSoundAlertPlan"));
        }
    }

    public void nativeDeviceSetSoundAlertPlan(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener) {
        st.set(uid, "DeviceSoundAlertPlan", alertPlanItems, listener);
    }

    public void nativeDeviceGetSoundAlertPlanV2(String uid, OnGetAlertPlanListener listener) {
        st.log(uid, "nativeDeviceGetSoundAlertPlanV2");
        if (listener != null) {
            listener.onGetAlertPlanInfo(st.code(uid), (AlertPlanItem[]) st.get(uid, "DeviceSoundAlertPlanV2"));
        }
    }

    public void nativeDeviceSetSoundAlertPlanV2(String uid, AlertPlanItem[] alertPlanItems, OnActionResultListener listener) {
        st.set(uid, "DeviceSoundAlertPlanV2", alertPlanItems, listener);
    }

    public void nativeDeviceGetSoundDetectLevel(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeDeviceGetSoundDetectLevel");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DeviceSoundDetectLevel")));
        }
    }

    public void nativeDeviceSetSoundDetectLevel(String uid, int level, OnActionResultListener listener) {
        st.set(uid, "DeviceSoundDetectLevel", level, listener);
    }

    public void nativeGetWiFiStatus(String uid, boolean refresh, OnGetStateListener listener) {
        st.log(uid, "nativeGetWiFiStatus");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "WiFiStatus")));
        }
    }

    public void nativeSetWiFiStatus(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "WiFiStatus", status, listener);
    }

    public void nativeGetIR(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetIR");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "IR")));
        }
    }

    public void nativeSetIR(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "IR", status, listener);
    }

    public void nativeGetIRV2(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetIRV2");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "IRV2")));
        }
    }

    public void nativeSetIRV2(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "IRV2", status, listener);
    }

    public void nativeGetInfraredSavePower(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetInfraredSavePower");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "InfraredSavePower")));
        }
    }

    public void nativeSetInfraredSavePower(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "InfraredSavePower", status, listener);
    }

    public void nativeGetLight(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetLight");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "Light")));
        }
    }

    public void nativeSetLight(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "Light", status, listener);
    }

    public void nativeGetLightBrightness(String uid, boolean headCache, OnGetLedBrightnessListener listener) {
        st.log(uid, "nativeGetLightBrightness");
        if (listener != null) {
            listener.onGetLedBrightness(st.code(uid), (LedBrightness) st.get(uid, "LightBrightness"));
        }
    }

    public void nativeSetLightBrightness(String uid, boolean headCache, LedBrightness ledBrightness, OnActionResultListener listener) {
        st.set(uid, "LightBrightness", ledBrightness, listener);
    }

    public void nativeGetPIRMode(String uid, boolean headCache, OnGetPirStateListener listener) {
        st.log(uid, "nativeGetPIRMode");
        if (listener != null) {
            listener.onGetPirState(st.code(uid), (PirState) st.get(uid, "PIRMode"));
        }
    }

    public void nativeSetPIRMode(String uid, boolean headCache, PirState pirState, OnActionResultListener listener) {
        st.set(uid, "PIRMode", pirState, listener);
    }

    public void nativeGetPIRPlan(String uid, boolean headCache, OnGetPirPlanListener listener) {
        st.log(uid, "nativeGetPIRPlan");
        if (listener != null) {
            listener.onGetPirPlan(st.code(uid), st.pirPlan(st.get(uid, "PIRPlan")));
        }
    }

    public void nativeSetPIRPlan(String uid, boolean headCache, PirPlan pirPlan, OnActionResultListener listener) {
        st.set(uid, "PIRPlan", pirPlan, listener);
    }

    public void nativeGetPirV2(String uid, boolean headCache, OnGetPirStateV2Listener listener) {
        st.log(uid, "nativeGetPirV2");
        if (listener != null) {
            listener.onGetPirStateV2(st.code(uid), (PirStateV2) st.get(uid, "PirV2"));
        }
    }

    public void nativeSetPirV2(String uid, boolean headCache, PirStateV2 pirStateV2, OnActionResultListener listener) {
        st.set(uid, "PirV2", pirStateV2, listener);
    }

    public void nativeGetAIMode(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetAIMode");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "AIMode")));
        }
    }

    public void nativeSetAIMode(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "AIMode", status, listener);
    }

    public void nativeSetToken(String uid, String token) {
        st.act(uid, "Token", null);
    }

    public void nativeGetOnlineAudioPlay(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeGetOnlineAudioPlay");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "OnlineAudioPlay")));
        }
    }

    public void nativeSetOnlineAudioPlay(String uid, int playType, OnActionResultListener listener) {
        st.set(uid, "OnlineAudioPlay", playType, listener);
    }

    public void nativeGetBatteryLevel(String uid, OnGetBatteryListener listener) {
        st.log(uid, "nativeGetBatteryLevel");
        if (listener != null) {
            listener.onGetBatteryResult(st.code(uid), (BatteryInfo) st.get(uid, "BatteryLevel"));
        }
    }

    public void nativeGetDetectCry(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetDetectCry");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "DetectCry")));
        }
    }

    public void nativeSetDetectCry(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "DetectCry", status, listener);
    }

    public void nativeDeviceGetMTArea(String uid, OnGetMTAreaListener listener) {
        st.log(uid, "nativeDeviceGetMTArea");
        if (listener != null) {
            listener.onGetAreaInfoResult(st.code(uid), (MTAreaInfo) st.get(uid, "DeviceMTArea"));
        }
    }

    public void nativeDeviceSetMTArea(String uid, MTAreaInfo mtAreaInfo, OnActionResultListener listener) {
        st.set(uid, "DeviceMTArea", mtAreaInfo, listener);
    }

    public void nativeGetHotspot(String uid, boolean headCache, OnGetHotspotListener listener) {
        st.log(uid, "nativeGetHotspot");
        if (listener != null) {
            listener.onResult(st.code(uid), (DorbevoHotspot) st.get(uid, "Hotspot"));
        }
    }

    public void nativeSetHotspot(String uid, boolean headCache, DorbevoHotspot hotspot, OnActionResultListener listener) {
        st.set(uid, "Hotspot", hotspot, listener);
    }

    public void nativeGetImgsList(String uid, boolean headCache, int startIndex, int endIndex, int timestamp, OnGetImgListListener listener) {
        st.log(uid, "nativeGetImgsList");
        if (listener != null) {
            listener.onGetImgs(st.code(uid), st.imgs(uid));
        }
    }

    public void nativeGetImgsDates(String uid, boolean headCache, OnGetRecDatesListener listener) {
        st.log(uid, "nativeGetImgsDates");
        if (listener != null) {
            listener.onRecDates(st.code(uid), st.recDates(uid), st.recDates(uid).length);
        }
    }

    public void nativeGetDevInfo(String uid, OnGetDevInfoListener listener) {
        st.log(uid, "nativeGetDevInfo");
        if (listener != null) {
            listener.onDevInfo(st.code(uid), (DevInfo) st.get(uid, "DevInfo"));
        }
    }

    public void nativeGetRecDates(String uid, boolean headCache, OnGetRecDatesListener listener) {
        st.log(uid, "nativeGetRecDates");
        if (listener != null) {
            listener.onRecDates(st.code(uid), st.recDates(uid), st.recDates(uid).length);
        }
    }

    public void nativeCamGetRecList(String uid, int time, OnGetSdcardRecordListener listener) {
        st.log(uid, "nativeCamGetRecList " + time);
        if (listener != null) {
            listener.onGetSdcardRecordInfo(st.code(uid), st.records(uid, time));
        }
    }

    public void nativeGetWaterMark(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetWaterMark");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "WaterMark")));
        }
    }

    public void nativeSetWaterMark(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "WaterMark", status, listener);
    }

    public void nativeGetMediaMode(String uid, boolean headCache, OnGetMediaModeListener listener) {
        st.log(uid, "nativeGetMediaMode");
        if (listener != null) {
            listener.onResult(st.code(uid), (DorbevoMediaMode) st.get(uid, "MediaMode"));
        }
    }

    public void nativeSetMediaMode(String uid, boolean headCache, DorbevoMediaMode mediaMode, OnActionResultListener listener) {
        st.set(uid, "MediaMode", mediaMode, listener);
    }

    public void nativeStartAPListener(String ssid, int port, OnAction1Listener listener) {
        st.log(ssid, "nativeStartAPListener");
        if (listener != null) {
            listener.onResult(st.code(ssid), st.reason(ssid));
        }
    }

    public void nativeStopAPListener() {
        st.act(null, "StopAPListener", null);
    }

    public void nativeDecryMovieFile(String filePath, OnAction1Listener listener) {
        st.log(filePath, "nativeDecryMovieFile");
        // a downloaded cloud movie is decrypted in place: 0 and its path when the file is there
        boolean there = filePath != null && new java.io.File(filePath).isFile();
        if (listener != null) {
            listener.onResult(there ? 0 : -1, there ? filePath : "no such file");
        }
    }

    public void nativeAPStartPair(String userName, String nickName, String wifi, String wifiPwd, String accountId, String token, OnAPSendWiFiResultListener listener) {
        st.log(userName, "nativeAPStartPair");
        if (listener != null) {
            listener.onResult(st.code(userName), st.reason(userName));
        }
    }

    public void nativeAPHttpStartPair(String userName, String wifi, String wifiPwd, String userToken, String region, String timezone, boolean isHttps, OnAPSendWiFiResultListener listener) {
        st.log(userName, "nativeAPHttpStartPair");
        if (listener != null) {
            listener.onResult(st.code(userName), st.reason(userName));
        }
    }

    public void nativeAPHttpGetPairStatus(boolean isHttps, OnAPPairStatusResultListener listener) {
        st.log(null, "nativeAPHttpGetPairStatus");
        if (listener != null) {
            listener.onResult(st.code(null), (APPairStatus) st.get(null, "APHttpPairStatus"), st.reason(null));
        }
    }

    public void nativeAPGetPairStatus(OnAPPairStatusResultListener listener) {
        st.log(null, "nativeAPGetPairStatus");
        if (listener != null) {
            listener.onResult(st.code(null), (APPairStatus) st.get(null, "APPairStatus"), st.reason(null));
        }
    }

    public void nativeAPSetUserInfo(String userName, String nickName, String wifi, String wifiPwd, String region, String timeZoneId, String accountId, OnAPSendWiFiResultListener listener) {
        st.log(userName, "nativeAPSetUserInfo");
        if (listener != null) {
            listener.onResult(st.code(userName), st.reason(userName));
        }
    }

    public void nativeAPNetCfgV2(String name, OnAPSendWiFiResultListener listener) {
        st.log(name, "nativeAPNetCfgV2");
        if (listener != null) {
            listener.onResult(st.code(name), st.reason(name));
        }
    }

    public void nativeAPXHeartBeat(String name, OnActionResultListener listener) {
        st.act(name, "APXHeartBeat", listener);
    }

    public void nativeAPGetBatteryLevel(String name, OnGetBatteryListener listener) {
        st.log(name, "nativeAPGetBatteryLevel");
        if (listener != null) {
            listener.onGetBatteryResult(st.code(name), (BatteryInfo) st.get(name, "APBatteryLevel"));
        }
    }

    public void nativeAPSetTime(String name, int offset, float deviation, int dayGap, OnActionResultListener listener) {
        st.set(name, "APTime", new Object[]{offset, deviation, dayGap}, listener);
    }

    public void nativeAPSetUTCTime(String name, long timestamp, OnActionResultListener listener) {
        st.set(name, "APUTCTime", timestamp, listener);
    }

    public void nativeAPGetTime(String name, OnGetTimeListener listener) {
        st.log(name, "nativeAPGetTime");
        if (listener != null) {
            listener.onGetTime(st.code(name), st.timeMode(st.get(name, "APTime")), st.timeZone(st.get(name, "APTime")), st.timeOffset(st.get(name, "APTime")));
        }
    }

    public void nativeAPGetUTCTime(String name, OnGetTimeStampListener listener) {
        st.log(name, "nativeAPGetUTCTime");
        if (listener != null) {
            listener.onGetTime(st.code(name), st.timeStamp(st.get(name, "APUTCTime")));
        }
    }

    public void nativeAPUnbind(String account, String name, OnActionResultListener listener) {
        st.act(account, "APUnbind", listener);
    }

    public void nativeAPReset(String name, OnActionResultListener listener) {
        st.act(name, "APReset", listener);
    }

    public void nativeAPFmtSdcard(String name, OnActionResultListener listener) {
        st.act(name, "APFmtSdcard", listener);
    }

    public void nativeAPGetIcr(String name, OnGetStateListener listener) {
        st.log(name, "nativeAPGetIcr");
        if (listener != null) {
            listener.onGetStateResult(st.code(name), st.intValue(st.get(name, "APIcr")));
        }
    }

    public void nativeAPSetIcr(String name, int status, OnActionResultListener listener) {
        st.set(name, "APIcr", status, listener);
    }

    public void nativeAPGetLED(String name, OnGetStateListener listener) {
        st.log(name, "nativeAPGetLED");
        if (listener != null) {
            listener.onGetStateResult(st.code(name), st.intValue(st.get(name, "APLED")));
        }
    }

    public void nativeAPSetLED(String name, int status, OnActionResultListener listener) {
        st.set(name, "APLED", status, listener);
    }

    public void nativeAPGetLoopRec(String name, OnGetStateListener listener) {
        st.log(name, "nativeAPGetLoopRec");
        if (listener != null) {
            listener.onGetStateResult(st.code(name), st.intValue(st.get(name, "APLoopRec")));
        }
    }

    public void nativeAPSetLoopRec(String name, int status, OnActionResultListener listener) {
        st.set(name, "APLoopRec", status, listener);
    }

    public void nativeAPGetRecWithAud(String name, OnGetStateListener listener) {
        st.log(name, "nativeAPGetRecWithAud");
        if (listener != null) {
            listener.onGetStateResult(st.code(name), st.intValue(st.get(name, "APRecWithAud")));
        }
    }

    public void nativeAPSetRecWithAud(String name, int status, OnActionResultListener listener) {
        st.set(name, "APRecWithAud", status, listener);
    }

    public void nativeAPGetRotateImg(String name, OnGetStateListener listener) {
        st.log(name, "nativeAPGetRotateImg");
        if (listener != null) {
            listener.onGetStateResult(st.code(name), st.intValue(st.get(name, "APRotateImg")));
        }
    }

    public void nativeAPSetRotateImg(String name, int status, OnActionResultListener listener) {
        st.set(name, "APRotateImg", status, listener);
    }

    public void nativeAPGetSleep(String name, OnGetStateListener listener) {
        st.log(name, "nativeAPGetSleep");
        if (listener != null) {
            listener.onGetStateResult(st.code(name), st.intValue(st.get(name, "APSleep")));
        }
    }

    public void nativeAPSetSleep(String name, int status, OnActionResultListener listener) {
        st.set(name, "APSleep", status, listener);
    }

    public void nativeHubGetInfo(String uid, boolean headCache, OnGetHubInfoListener listener) {
        st.log(uid, "nativeHubGetInfo");
        if (listener != null) {
            listener.onGetHubInfo(st.code(uid), (HubInfo) st.get(uid, "HubInfo"));
        }
    }

    public void nativeHubGetDoorbellInfo(String uid, OnGetDoorbellHubInfoListener listener) {
        st.log(uid, "nativeHubGetDoorbellInfo");
        if (listener != null) {
            listener.onInfo(st.code(uid), (DoorbellHubInfo) st.get(uid, "HubDoorbellInfo"));
        }
    }

    public void nativeHubGetDoorbellInfoV2(String uid, OnGetDoorbellHubInfoListener listener) {
        st.log(uid, "nativeHubGetDoorbellInfoV2");
        if (listener != null) {
            listener.onInfo(st.code(uid), (DoorbellHubInfo) st.get(uid, "HubDoorbellInfoV2"));
        }
    }

    public void nativeCamGetDoorbellInfo(String uid, OnGetDoorbellInfoListener listener) {
        st.log(uid, "nativeCamGetDoorbellInfo");
        if (listener != null) {
            listener.onInfo(st.code(uid), (DoorbellInfo) st.get(uid, "CamDoorbellInfo"));
        }
    }

    public void nativeCamGetDoorbellInfoV2(String uid, OnGetDoorbellInfoListener listener) {
        st.log(uid, "nativeCamGetDoorbellInfoV2");
        if (listener != null) {
            listener.onInfo(st.code(uid), (DoorbellInfo) st.get(uid, "CamDoorbellInfoV2"));
        }
    }

    public void nativeHubGetTime(String uid, OnGetTimeListener listener) {
        st.log(uid, "nativeHubGetTime");
        if (listener != null) {
            listener.onGetTime(st.code(uid), st.timeMode(st.get(uid, "HubTime")), st.timeZone(st.get(uid, "HubTime")), st.timeOffset(st.get(uid, "HubTime")));
        }
    }

    public void nativeHubSetTime(String uid, int diff, float diffMin, int tzMode, OnActionResultListener listener) {
        st.set(uid, "HubTime", new Object[]{diff, diffMin, tzMode}, listener);
    }

    public void nativeHubReboot(String uid, OnActionResultListener listener) {
        st.act(uid, "HubReboot", listener);
    }

    public void nativeHubReset(String uid, OnActionResultListener listener) {
        st.act(uid, "HubReset", listener);
    }

    public void nativeHubDownloadRingtone(String uid, String url, String key, OnActionResultListener listener) {
        st.act(uid, "HubDownloadRingtone", listener);
    }

    public void nativeHubComboUpgrade(String uid, ComboUpgradeInfo info, OnActionResultListener listener) {
        st.act(uid, "HubComboUpgrade", listener);
    }

    public void nativeDeviceSetTime(String uid, int diff, float diffMin, int tzMode, OnActionResultListener listener) {
        st.set(uid, "DeviceTime", new Object[]{diff, diffMin, tzMode}, listener);
    }

    public void nativeDeviceGetTime(String uid, OnGetTimeListener listener) {
        st.log(uid, "nativeDeviceGetTime");
        if (listener != null) {
            listener.onGetTime(st.code(uid), st.timeMode(st.get(uid, "DeviceTime")), st.timeZone(st.get(uid, "DeviceTime")), st.timeOffset(st.get(uid, "DeviceTime")));
        }
    }

    public void nativeDeviceAllSettings(String uid, OnGetAllSettingsListener listener) {
        st.log(uid, "nativeDeviceAllSettings");
        if (listener != null) {
            listener.onGetAllSettings(st.code(uid), st.allSettings(uid));
        }
    }

    public void nativeDeviceAllSettingsV2(String uid, OnGetAllSettingsV2Listener listener) {
        st.log(uid, "nativeDeviceAllSettingsV2");
        if (listener != null) {
            listener.onGetAllSettingsV2(st.code(uid), st.allSettingsV2(uid));
        }
    }

    public void nativeAPGetBaseInfo(String uid, OnGetAllSettingsV2Listener listener) {
        st.log(uid, "nativeAPGetBaseInfo");
        if (listener != null) {
            listener.onGetAllSettingsV2(st.code(uid), st.allSettingsV2(uid));
        }
    }

    public void nativeCamGetInfo(String uid, boolean headCache, OnGetSubCamInfoListener listener) {
        st.log(uid, "nativeCamGetInfo");
        if (listener != null) {
            listener.onSubCamInfo(st.code(uid), (CameraInfo) st.get(uid, "CamInfo"));
        }
    }

    public void nativeAPGetFmtInfo(String uid, OnGetFormatInfoListener listener) {
        st.log(uid, "nativeAPGetFmtInfo");
        if (listener != null) {
            listener.onGetFormatInfo(st.code(uid), (FormatInfo) st.get(uid, "APFmtInfo"));
        }
    }

    public void nativeDeviceSDRecords(String uid, long cursor, OnGetSdcardRecordListener listener) {
        st.log(uid, "nativeDeviceSDRecords " + cursor);
        if (listener != null) {
            listener.onGetSdcardRecordInfo(st.code(uid), st.records(uid, cursor));
        }
    }

    public void nativeAPSDRecList(String uid, long reqTime, OnGetSdcardRecordListener listener) {
        st.log(uid, "nativeAPSDRecList " + reqTime);
        if (listener != null) {
            listener.onGetSdcardRecordInfo(st.code(uid), st.records(uid, reqTime));
        }
    }

    public void nativeGetWithAudio(String uid, boolean headCache, OnGetStateListener listener) {
        st.log(uid, "nativeGetWithAudio");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "WithAudio")));
        }
    }

    public void nativeSetWithAudio(String uid, boolean headCache, int status, OnActionResultListener listener) {
        st.set(uid, "WithAudio", status, listener);
    }

    public void nativeXHeartBeat(String uid, OnActionResultListener listener) {
        st.act(uid, "XHeartBeat", listener);
    }

    public void nativeCamGetQuickReplyMsgList(String uid, OnGetQuickReplyMsgListResultListener listener) {
        st.log(uid, "nativeCamGetQuickReplyMsgList");
        if (listener != null) {
            listener.onResult(st.code(uid), st.quickReplies(uid));
        }
    }

    public void nativeCamSendQuickReplyMsg(String uid, int msgId, int voiceChoice, String text, int voiceType, int voiceBase, int textFlag, byte[] audioData, OnActionResultListener listener) {
        st.act(uid, "CamSendQuickReplyMsg", listener);
    }

    public void nativeCamGetDoorbellPressAudio(String uid, OnGetStateListener listener) {
        st.log(uid, "nativeCamGetDoorbellPressAudio");
        if (listener != null) {
            listener.onGetStateResult(st.code(uid), st.intValue(st.get(uid, "CamDoorbellPressAudio")));
        }
    }

    public void nativeCamSetDoorbellPressAudio(String uid, int choice, OnActionResultListener listener) {
        st.set(uid, "CamDoorbellPressAudio", choice, listener);
    }

    public int nativePutOutsideAudio(String uid, byte[] data, int length, int ts, long tm, int streamType) {
        return st.call(uid, "PutOutsideAudio");
    }

    public int nativePutOutsideVideo(String uid, byte[] data, int length, int ts, long tm, int streamType) {
        return st.call(uid, "PutOutsideVideo");
    }

    // ---- a file sent into a camera's album over the P2P file transfer (p2pfiletrans), piece by piece ----

    /** A piece of the file at offset (the last one puts the file in the album): 0, -1 not connected, -2 out of order. */
    public int nativeAlbumUploadPart(String uid, String album, String name, long offset, byte[] data, boolean last) {
        return st.uploadPart(uid, album, name, offset, data, last);
    }

    // ---- a camera's albums (the files it keeps, e.g. a driving recorder's clips and pictures) ----

    /** The album's index as JSON {"count":n,"items":[...]}, newest last; null when the camera is not connected. */
    public String nativeAlbumIndex(String uid, String album) {
        st.log(uid, "nativeAlbumIndex " + album);
        if (st.code(uid) != 0) {
            return null;
        }
        com.alibaba.fastjson.JSONArray items = new com.alibaba.fastjson.JSONArray();
        int idx = 0;
        for (CameraStandIn.AlbumFile f : st.album(uid, album)) {
            com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject(true);
            item.put("channel", 0);
            item.put("dir", 0);
            item.put("idx", idx++);
            item.put("filename", f.filename);
            item.put("thumbnailName", f.thumbnailName);
            item.put("createTime", f.createTime);
            item.put("duration", f.duration);
            item.put("type", f.type);
            items.add(item);
        }
        com.alibaba.fastjson.JSONObject index = new com.alibaba.fastjson.JSONObject(true);
        index.put("count", items.size());
        index.put("items", items);
        return index.toJSONString();
    }

    /** A file of the album (or its thumbnail); null when not connected or not there. */
    public byte[] nativeAlbumFile(String uid, String album, String name, boolean thumbnail) {
        st.log(uid, "nativeAlbumFile " + album + " " + name + (thumbnail ? " thumbnail" : ""));
        if (st.code(uid) != 0) {
            return null;
        }
        for (CameraStandIn.AlbumFile f : st.album(uid, album)) {
            if (f.filename.equals(name)) {
                return thumbnail ? f.thumbnail : f.data;
            }
        }
        return null;
    }

    /** Deletes a file of the album: 0, or -1 when not connected or not there. */
    public int nativeAlbumDelete(String uid, String album, String name) {
        st.log(uid, "nativeAlbumDelete " + album + " " + name);
        return st.code(uid) == 0 && st.deleteAlbumFile(uid, album, name) ? 0 : -1;
    }
}
