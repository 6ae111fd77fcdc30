/*
 * Backs the React Native camera module with one device's P2P camera. Each call resolves the device
 * id lazily, fetches the camera from RNCameraLinker again on every call, and turns the SDK's
 * asynchronous OperationDelegateCallBack results into the bundle's success and error callbacks.
 * previewOn, playbackOn and clarity live only on this side and change when the SDK reports
 * success, so the preview, playback and HD queries answer from these fields instead of asking the
 * camera. Cloud playback uses a cloud camera from RNThingCameraManager, PTZ and the siren use a
 * data-point helper, and UrlRouterUtils opens the camera pages. createDevice moves the module to
 * another device, and onHostDestroy disconnects unless connect optimization was enabled.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameramanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraManager;
import com.calverex.smart.ipc.camera.rnpanel.cameraplayer.DpHelperExtendKt;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The RN camera module's work (TYRCTCameraManager): the panel's camera (its activity's devId, the same P2P camera
 * object a device the player view plays into, RNCameraLinker) connected, previewed, heard, talked to, snapshotted,
 * recorded and played back from its SD card or its cloud recordings; its PTZ data points; and the camera pages the bundle opens. A success
 * callback gets the result, an error callback {errCode, errMsg}; a call the camera SDK has no work for answers -1.
 */
public class TRCTCameraManagerImpl implements ICameraManager {
    private static final String TAG = "TRCTCameraManagerImpl";
    /**
     * Intent extra key that devId() reads when createDevice has not set a device.
     */
    private static final String EXTRA_DEVID = "devId";
    /** The clarities the camera streams: SD and HD. */
    private static final int CLARITY_SD = 2;
    private static final int CLARITY_HD = 4;
    /** A call the camera SDK has no work for. */
    private static final int UNSUPPORTED = -1;

    /**
     * Used to reach the current activity, resources, the cache folder and system services.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Cached device id, filled by createDevice or on first use from the activity intent.
     */
    private String devId;
    /**
     * True only while a connect started here waits for its SDK callback; isConnecting reports this
     * field.
     */
    private boolean connecting;
    /**
     * Live and playback are kept exclusive: a successful preview clears playbackOn and a
     * successful playback clears previewOn. Mute calls also read playbackOn to pick the play mode.
     */
    private boolean previewOn;
    private boolean playbackOn;
    /**
     * Clarity passed to the next startPreview. It starts at HD, and setVideoClarity, enableHd and
     * startPreviewWithDefinition replace it without checking the value.
     */
    private int clarity = CLARITY_HD;
    /**
     * Kept here only; it is not sent to the camera, and getLastAudioEffect returns it.
     */
    private int audioEffect;
    /**
     * Receives the data string from the last successful stopRecord.
     */
    private String lastRecordPath;
    /**
     * When true, onHostDestroy leaves the camera connected.
     */
    private boolean connectOptimization;

    public TRCTCameraManagerImpl(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /** The panel's device: the one createDevice named, else the panel activity's devId extra. */
    private String devId() {
        // A null or empty cached id triggers the lookup, so once set the intent is not read again.
        // If the activity, its intent or the extra is missing, the field stays empty and the next
        // call tries again.
        if (TextUtils.isEmpty(devId)) {
            Activity activity = reactContext.getCurrentActivity();
            if (activity != null && activity.getIntent() != null) {
                devId = activity.getIntent().getStringExtra(EXTRA_DEVID);
            }
        }
        return devId;
    }

    private IThingSmartCameraP2P<Object> camera() {
        // Fetched again on each call, so after createDevice the new device's camera is used with
        // no extra state. Callers treat null as "no camera".
        return RNCameraLinker.getInstance().getCamera(devId());
    }

    private Context context() {
        // Prefers the current activity and falls back to the application context when none is
        // attached. Snapshots, recordings and page navigation use it.
        Activity activity = reactContext.getCurrentActivity();
        return activity != null ? activity : reactContext;
    }

    private static void invoke(Callback callback, Object... args) {
        // A null callback makes the call a no-op. React Native lets a callback run only once, so
        // every path here invokes at most one of a success and error pair.
        if (callback != null) callback.invoke(args);
    }

    private static void fail(Callback errorCallback, int code, String msg) {
        // Error payload shape is an int errCode and a string errMsg. For example, a failed connect
        // sends {errCode: the SDK's code, errMsg: "connect failed"}.
        WritableMap map = Arguments.createMap();
        map.putInt("errCode", code);
        map.putString("errMsg", msg);
        invoke(errorCallback, map);
    }

    private static void unsupported(Callback errorCallback) {
        // Used by every call the camera SDK offers no work for: errCode -1, errMsg "not
        // supported".
        fail(errorCallback, UNSUPPORTED, "not supported");
    }

    /** An SDK callback answering the bundle's pair: success with the SDK's data (or nothing), failure with its code. */
    private OperationDelegateCallBack answer(String step, Callback success, Callback error, Runnable onSuccess) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // onSuccess runs before the bundle's callback, so state such as previewOn is
                // already updated when JavaScript sees the success.
                if (onSuccess != null) onSuccess.run();
                // A null data string produces a callback with no arguments instead of a null
                // argument.
                if (data == null) invoke(success);
                else invoke(success, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // The step name appears in the log and in errMsg; for example, step "preview"
                // gives "preview failed".
                L.e(TAG, step + " failed " + errCode);
                fail(error, errCode, step + " failed");
            }
        };
    }

    private IThingIPCDpHelper dpHelper() {
        // Creates a new helper on each call for the current device. It returns null when no id is
        // known, and then PTZ, the siren and the Wi-Fi signal do nothing or answer -1.
        String id = devId();
        return TextUtils.isEmpty(id) ? null : ThingIPCSdk.createIPCDpHelper(id);
    }

    private ICameraConfigInfo config() {
        String id = devId();
        // Null when there is no device id or no camera instance. Sound and talk support are
        // reported only from whether this is non-null.
        return TextUtils.isEmpty(id) || ThingIPCSdk.getCameraInstance() == null ? null
                : ThingIPCSdk.getCameraInstance().getCameraConfig(id);
    }

    // ---- connection

    @Override
    public void isConnecting(Callback callback) {
        // Reports the local flag, not the SDK's state; it is true only while a connect started
        // here is pending.
        invoke(callback, connecting);
    }

    @Override
    public void isConnected(Callback callback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // Uses the SDK's isConnecting as the connected test, the same check connect uses to skip a
        // second connect.
        invoke(callback, camera != null && camera.isConnecting());
    }

    @Override
    public void connectIPC(Callback successCallback, Callback errorCallback) {
        connect(successCallback, errorCallback);
    }

    @Override
    public void connect(Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // Without a camera the bundle gets errCode -1 and "no camera"; the same guard opens the
        // other camera actions below.
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        // An already-connected camera answers success at once and leaves the connecting flag
        // untouched.
        if (camera.isConnecting()) {
            invoke(successCallback);
            return;
        }
        // Set before the SDK call so isConnecting answers true while the callback is outstanding;
        // both outcomes reset it.
        connecting = true;
        camera.connect(devId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                connecting = false;
                invoke(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                connecting = false;
                fail(errorCallback, errCode, "connect failed");
            }
        });
    }

    @Override
    public void disconnect() {
        IThingSmartCameraP2P<Object> camera = camera();
        // The local flags are cleared even with no camera. The SDK disconnect gets a null
        // callback, so its outcome is not reported.
        previewOn = false;
        playbackOn = false;
        if (camera != null) camera.disconnect(null);
    }

    @Override
    public void enableConnectOptimization(boolean enableConnectOptimization) {
        connectOptimization = enableConnectOptimization;
    }

    /** The panel's camera from now on is mNewDpId's (the old one's connection ended). */
    @Override
    public void createDevice(String mNewDpId, String mOldDpId) {
        // The old device is disconnected only when it differs from the new one, so passing the
        // same id keeps the current connection. An empty old id skips this step.
        if (!TextUtils.isEmpty(mOldDpId) && !mOldDpId.equals(mNewDpId)) {
            IThingSmartCameraP2P<Object> old = RNCameraLinker.getInstance().getCamera(mOldDpId);
            if (old != null) old.disconnect(null);
        }
        // Assigned directly, so a null or empty mNewDpId makes devId() fall back to the intent
        // extra again.
        devId = mNewDpId;
        previewOn = false;
        playbackOn = false;
    }

    @Override
    public void destoryDevice() {
        // Same as disconnect; the device id is kept, so later calls still target this device.
        disconnect();
    }

    @Override
    public void obtainCameraConfigInfo(Callback callback) {
        ICameraConfigInfo config = config();
        // Sends an empty string when no config exists, so the bundle always receives a string.
        invoke(callback, config == null ? "" : config.getRawDataJsonStr());
    }

    @Override
    public void wakeUpDoorBell() {
        String id = devId();
        // Only low-power devices are woken. The wake publishes wireless_awake=true with no
        // callback, so no result comes back.
        if (!TextUtils.isEmpty(id) && ThingIPCSdk.getCameraInstance() != null
                && ThingIPCSdk.getCameraInstance().isLowPowerDevice(id)) {
            IThingIPCDpHelper helper = dpHelper();
            if (helper != null) helper.publishDps("wireless_awake", true, null);
        }
    }

    // ---- live view

    @Override
    public void startPreviewWithDefinition(int definition, Callback callback, Callback errorCallback) {
        // The definition is stored first, so later restarts through startPreview reuse it.
        clarity = definition;
        startPreview(callback, errorCallback);
    }

    @Override
    public void startPreview(Callback callback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        // The flags change only when the SDK reports success.
        camera.startPreview(clarity, answer("preview", callback, errorCallback, () -> {
            previewOn = true;
            playbackOn = false;
        }));
    }

    @Override
    public void stopPreview(Callback callback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // previewOn is cleared before the SDK answers, so isPreviewOn reports false even if the
        // stop then fails.
        previewOn = false;
        // With no camera there is nothing to stop, and success is reported.
        if (camera == null) {
            invoke(callback);
            return;
        }
        camera.stopPreview(answer("stop preview", callback, errorCallback, null));
    }

    @Override
    public void isPreviewOn(Callback callback) {
        invoke(callback, previewOn);
    }

    @Override
    public void enableHd(boolean hd, Callback successCallback, Callback errorCallback) {
        // Maps true to 4 (HD) and false to 2 (SD).
        setVideoClarity(hd ? CLARITY_HD : CLARITY_SD, successCallback, errorCallback);
    }

    @Override
    public void isHDOn(Callback callback) {
        // Any clarity other than 4 counts as not HD, including values stored through
        // setVideoClarity.
        invoke(callback, clarity == CLARITY_HD);
    }

    /** A new clarity restarts a running preview at it. */
    @Override
    public void setVideoClarity(int value, Callback successCallback, Callback errorCallback) {
        // The value is stored even if the restart later fails. With preview on, the success
        // callback gets the SDK's data (or nothing); with preview off it gets the value itself,
        // e.g. 2.
        clarity = value;
        if (previewOn) {
            startPreview(successCallback, errorCallback);
        } else {
            invoke(successCallback, value);
        }
    }

    @Override
    public void getVideoClarity(Callback successCallback, Callback errorCallback) {
        // Answers from the stored value; the error callback is never invoked.
        invoke(successCallback, clarity);
    }

    @Override
    public void getVideoBitRateKBPS(Callback callback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // -1 here means there is no camera.
        invoke(callback, camera == null ? UNSUPPORTED : camera.getVideoBitRateKbps());
    }

    // ---- sound and talk

    @Override
    public void enableMute(boolean mute, Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        // The play mode follows playbackOn, so mute acts on playback audio during a playback and
        // on live audio otherwise. true maps to 1 and false to 0.
        camera.setMute(playbackOn ? ICameraP2P.PLAYMODE.PLAYBACK : ICameraP2P.PLAYMODE.LIVE, mute ? 1 : 0,
                answer("mute", successCallback, errorCallback, null));
    }

    @Override
    public void isMuting(Callback callback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // With no camera the answer is true (muted); otherwise the SDK's mute value 1 for the
        // current play mode means muted.
        invoke(callback, camera == null || camera.getMute(playbackOn ? ICameraP2P.PLAYMODE.PLAYBACK : ICameraP2P.PLAYMODE.LIVE) == 1);
    }

    @Override
    public void isSupportedSound(Callback callback) {
        // Sound and talk support are both inferred only from the presence of a camera config for
        // the device.
        invoke(callback, config() != null);
    }

    @Override
    public void isSupportedTalk(Callback callback) {
        invoke(callback, config() != null);
    }

    /** The camera's talk is one way at a time (the phone's microphone to its speaker while talking). */
    @Override
    public void supportedAudioMode(Callback callback) {
        invoke(callback, 1);
    }

    @Override
    public void startTalk(Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        // Talk start and stop use the shared answer callback, which passes the SDK's data through
        // on success.
        camera.startAudioTalk(answer("talk", successCallback, errorCallback, null));
    }

    @Override
    public void stopTalk(Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        camera.stopAudioTalk(answer("stop talk", successCallback, errorCallback, null));
    }

    @Override
    public void isTalkBacking(Callback callback) {
        IThingSmartCameraP2P<Object> camera = camera();
        invoke(callback, camera != null && camera.isTalking());
    }

    @Override
    public void setAudioEffect(int effect) {
        // Only stored; getLastAudioEffect returns the last value, starting from 0.
        audioEffect = effect;
    }

    @Override
    public void getLastAudioEffect(Callback callback) {
        invoke(callback, audioEffect);
    }

    // ---- snapshots and recordings

    @Override
    public void snapShoot(Callback successCallback, Callback errorCallback) {
        // The default folder comes from IPCCameraUtils for this device; thingSnapShoot and
        // snapShootAndFetchPath reach the same call.
        snapshootWithFilePath(IPCCameraUtils.recordSnapshotPath(devId()), null, successCallback, errorCallback);
    }

    @Override
    public void thingSnapShoot(Callback successCallback, Callback errorCallback) {
        snapShoot(successCallback, errorCallback);
    }

    @Override
    public void snapShootAndFetchPath(Callback successCallback, Callback errorCallback) {
        snapShoot(successCallback, errorCallback);
    }

    @Override
    public void snapShootV1(ReadableMap params, Callback successCallback, Callback errorCallback) {
        // A missing or empty filePath param falls back to the default snapshot folder.
        String path = ReadableMapUtils.getString(params, "filePath");
        snapshootWithFilePath(TextUtils.isEmpty(path) ? IPCCameraUtils.recordSnapshotPath(devId()) : path, null,
                successCallback, errorCallback);
    }

    /** A picture of the live stream into the folder filePath (path, when given, is the folder's subfolder). */
    @Override
    public void snapshootWithFilePath(String filePath, String path, Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        // Snapshots always use PLAYMODE.LIVE, whatever playbackOn says.
        camera.snapshot(folder(filePath, path), context(), ICameraP2P.PLAYMODE.LIVE,
                answer("snapshot", successCallback, errorCallback, null));
    }

    private static String folder(String filePath, String path) {
        // Adds the optional subfolder and makes sure the result ends with a separator. For
        // example, ("/a/b", null) gives "/a/b/", ("/a/b", "c") gives "/a/b/c/", and ("/a/b/",
        // null) stays "/a/b/".
        String dir = TextUtils.isEmpty(path) ? filePath : new File(filePath, path).getPath();
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    @Override
    public void startRecord(Callback successCallback, Callback errorCallback) {
        // The default folder for recordings comes from IPCCameraUtils.recordPath for this device.
        startRecordWithFilePath(IPCCameraUtils.recordPath(devId()), null, successCallback, errorCallback);
    }

    @Override
    public void thingStartRecord(Callback successCallback, Callback errorCallback) {
        startRecord(successCallback, errorCallback);
    }

    @Override
    public void startRecordV1(ReadableMap params, Callback successCallback, Callback errorCallback) {
        String path = ReadableMapUtils.getString(params, "filePath");
        // A missing or empty filePath param falls back to the default record folder.
        startRecordWithFilePath(TextUtils.isEmpty(path) ? IPCCameraUtils.recordPath(devId()) : path, null,
                successCallback, errorCallback);
    }

    @Override
    public void startRecordWithFilePath(String filePath, String path, Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        // Writes an MP4 under the folder, using context() for storage; the SDK's success data goes
        // to the bundle as is.
        camera.startRecordLocalMp4(folder(filePath, path), context(), answer("record", successCallback, errorCallback, null));
    }

    @Override
    public void stopRecord(Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null) {
            fail(errorCallback, UNSUPPORTED, "no camera");
            return;
        }
        camera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The SDK's success data is kept in lastRecordPath and handed to the bundle. The
                // thing and fetch-path variants return it the same way.
                lastRecordPath = data;
                invoke(successCallback, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                fail(errorCallback, errCode, "stop record failed");
            }
        });
    }

    @Override
    public void thingStopRecord(Callback successCallback, Callback errorCallback) {
        stopRecord(successCallback, errorCallback);
    }

    @Override
    public void stopRecordAndFetchPath(Callback successCallback, Callback errorCallback) {
        stopRecord(successCallback, errorCallback);
    }

    @Override
    public void isRecording(Callback callback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // Asks the SDK each time instead of keeping a local flag.
        invoke(callback, camera != null && camera.isRecording());
    }

    @Override
    public void thingIsRecording(Callback callback) {
        isRecording(callback);
    }

    // ---- SD-card playback

    /** The day's SD-card recordings as the camera gives them (JSON count/items, seconds). */
    @Override
    public void requestPlaybackTimeSliceDataByDay(int year, int month, int day, Callback callback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // There is no error callback here: a missing camera and an SDK failure both answer an
        // empty string.
        if (camera == null) {
            invoke(callback, "");
            return;
        }
        camera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Passes the SDK's JSON through unchanged.
                invoke(callback, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                invoke(callback, "");
            }
        });
    }

    /** The days of a month (as "dd") holding SD-card recordings, asked day by day of the camera. */
    @Override
    public void getBackDataByMonth(int year, int month, Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // Needs a connected camera, because every day of the month is queried over the connection.
        if (camera == null || !camera.isConnecting()) {
            fail(errorCallback, UNSUPPORTED, "not connected");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the year, month and day 1 count. month is
        // 1-based here and converted to Calendar's 0-based month, so month 2 of a leap year gives
        // 29 days and of other years 28.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<String> found = new ArrayList<>();
        // Days are queried one after another: each query starts from the previous one's callback,
        // so only one is in flight at a time.
        queryDay(camera, year, month, 1, days, found, successCallback, errorCallback);
    }

    private void queryDay(IThingSmartCameraP2P<Object> camera, int year, int month, int day, int days,
                          ArrayList<String> found, Callback successCallback, Callback errorCallback) {
        // Past the last day, the collected days are sent as JSON, e.g. {"DataDays":["03","17"]},
        // or an empty list when no day has recordings.
        if (day > days) {
            JSONObject result = new JSONObject();
            result.put("DataDays", found);
            invoke(successCallback, result.toJSONString());
            return;
        }
        camera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // A day counts when its data's count is above zero. The day is zero-padded, so day
                // 3 becomes "03".
                if (JSONObject.parseObject(data).getIntValue("count") > 0) found.add(String.format("%02d", day));
                queryDay(camera, year, month, day + 1, days, found, successCallback, errorCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // The first failing day ends the whole scan with an error, and the days already
                // found are not sent.
                fail(errorCallback, errCode, "record days failed");
            }
        });
    }

    /** Plays the SD card's recording holding time ("start" or "start,end[,play]" in seconds). */
    @Override
    public void playbackStart(String time, String localId, String code, Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        if (camera == null || TextUtils.isEmpty(time)) {
            fail(errorCallback, UNSUPPORTED, "no recording");
            return;
        }
        // For example, "100,200" gives start 100, end 200, play 100; "100" sets all three to 100;
        // "100,200,150" plays from 150. Parts past the third are ignored.
        String[] parts = time.split(",");
        int start;
        int end;
        int play;
        try {
            start = Integer.parseInt(parts[0].trim());
            end = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : start;
            play = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : start;
        } catch (NumberFormatException e) {
            // A non-numeric part answers errCode -1 with the raw time string in the message.
            fail(errorCallback, UNSUPPORTED, "bad time " + time);
            return;
        }
        // On success the flags flip the opposite way from startPreview: playback on, preview off.
        camera.startPlayBack(start, end, play, answer("playback", successCallback, errorCallback, () -> {
            playbackOn = true;
            previewOn = false;
        }), null);
    }

    @Override
    public void playbackSeek(String time, String path, String code, Callback successCallback, Callback errorCallback) {
        // A seek restarts playback with the new time string; path and code fill the localId and
        // code slots.
        playbackStart(time, path, code, successCallback, errorCallback);
    }

    @Override
    public void playbackStop(Callback successCallback, Callback errorCallback) {
        IThingSmartCameraP2P<Object> camera = camera();
        // Cleared before the SDK answers, as in stopPreview; with no camera, success is reported.
        playbackOn = false;
        if (camera == null) {
            invoke(successCallback);
            return;
        }
        camera.stopPlayBack(answer("stop playback", successCallback, errorCallback, null));
    }

    @Override
    public void isPlaybackStarting(Callback callback) {
        invoke(callback, playbackOn);
    }

    @Override
    public void playbackPause(Callback successCallback, Callback errorCallback) {
        // Pause and resume of SD playback both answer -1.
        unsupported(errorCallback);
    }

    @Override
    public void playbackResume(Callback successCallback, Callback errorCallback) {
        unsupported(errorCallback);
    }

    // ---- cloud playback (the player view's cloud camera); its pause, channels, panorama, float window: the camera SDK has none of these

    /** The cloud camera the panel's player view plays into, made for the panel's device. */
    private IThingCloudCamera cloudCamera() {
        // Asks RNThingCameraManager for the cloud camera on each call. When a device id is known,
        // it also calls createCloudDevice with the app cache folder and that id.
        IThingCloudCamera cloud = RNThingCameraManager.getInstance().createCloudCamera();
        if (cloud != null && !TextUtils.isEmpty(devId())) cloud.createCloudDevice(reactContext.getCacheDir().getPath(), devId());
        return cloud;
    }

    @Override
    public void configCloudData(String cloudDataJson) {
        // Only prepares the cloud camera for the device; nothing is reported back.
        cloudCamera();
    }

    @Override
    public void configCloudDataV2(String cloudData, Callback successCallback, Callback errorCallback) {
        // Success carries no data; a missing cloud camera answers -1.
        if (cloudCamera() == null) unsupported(errorCallback);
        else invoke(successCallback);
    }

    /** Plays the cloud's recordings of startTime's day from startTime (seconds) to stopTime (the day's end when empty). */
    @Override
    public void cloudPlaybackStart(String cloudData, String startTime, boolean isEvent, String stopTime, String extraParams,
                                   Callback successCallback, Callback errorCallback) {
        IThingCloudCamera cloud = cloudCamera();
        int start;
        int stop;
        try {
            // For example, startTime "3600" with an empty stopTime gives start 3600 and stop 0. A
            // null startTime throws at trim() and is caught, answering -1.
            start = Integer.parseInt(startTime.trim());
            stop = TextUtils.isEmpty(stopTime) ? 0 : Integer.parseInt(stopTime.trim());
        } catch (NumberFormatException | NullPointerException e) {
            fail(errorCallback, UNSUPPORTED, "bad time " + startTime);
            return;
        }
        // Times are checked before the cloud camera, so a bad time is reported even when no cloud
        // camera exists.
        if (cloud == null) {
            unsupported(errorCallback);
            return;
        }
        // Success passes no data to the bundle; a failure carries the SDK's code.
        cloud.playCloudDataWithStartTime(start, stop, isEvent, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                invoke(successCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                fail(errorCallback, errCode, "cloud playback failed");
            }
        }, null);
    }

    @Override
    public void cloudPlaybackStop(Callback successCallback, Callback errorCallback) {
        // Stop and cloud mute fetch the cloud camera without calling createCloudDevice again.
        IThingCloudCamera cloud = RNThingCameraManager.getInstance().createCloudCamera();
        if (cloud == null) {
            unsupported(errorCallback);
            return;
        }
        cloud.stopPlayCloudVideo(answer("stop cloud playback", successCallback, errorCallback, null));
    }

    @Override
    public void cloudPlaybackPause(Callback successCallback, Callback errorCallback) {
        unsupported(errorCallback);
    }

    @Override
    public void cloudPlaybackResume(Callback successCallback, Callback errorCallback) {
        unsupported(errorCallback);
    }

    @Override
    public void enableCloudMute(boolean mute, Callback successCallback, Callback errorCallback) {
        IThingCloudCamera cloud = RNThingCameraManager.getInstance().createCloudCamera();
        if (cloud == null) {
            unsupported(errorCallback);
            return;
        }
        // true maps to 1 and false to 0.
        cloud.setCloudMute(mute ? 1 : 0, answer("cloud mute", successCallback, errorCallback, null));
    }

    @Override
    public void getCloudRequestInfo(Callback callback) {
        // Always an empty string.
        invoke(callback, "");
    }

    /** Whether the camera has a cloud storage service (its state 10010 in use, 10011 expired), as the cloud tells. */
    @Override
    public void isSupportedCloudStorage(Callback callback) {
        String id = devId();
        if (TextUtils.isEmpty(id)) {
            invoke(callback, false);
            return;
        }
        ThingIPCSdk.getCloud().createCloudCamera().queryCloudServiceStatus(id, new IThingResultCallback<CloudStatusBean>() {
            @Override
            public void onSuccess(CloudStatusBean result) {
                // Uses a cloud camera from ThingIPCSdk, not the RNThingCameraManager one. Any
                // other status, a null result or an error answers false.
                invoke(callback, result != null && (result.getStatus() == 10010 || result.getStatus() == 10011));
            }

            @Override
            public void onError(String code, String error) {
                invoke(callback, false);
            }
        });
    }

    @Override
    public void switchChannelWithChannel(int channel, Callback successCallback, Callback errorCallback) {
        // Channel switching, panorama stitching and opening the float window answer -1; the
        // matching support queries answer false.
        unsupported(errorCallback);
    }

    @Override
    public void isSupportStitchingPanorama(Callback callback) {
        invoke(callback, false);
    }

    @Override
    public void startStitchingPTZPanorama(Callback successCallback, Callback errorCallback) {
        unsupported(errorCallback);
    }

    @Override
    public void cancelStitchingPTZPanorama(Callback callback, Callback errorCallback) {
        unsupported(errorCallback);
    }

    @Override
    public void isSupportFloatWindow(Callback callback) {
        invoke(callback, false);
    }

    @Override
    public void isPlayingInFloatWindow(Callback callback) {
        invoke(callback, false);
    }

    @Override
    public void openFloatWindowWithCallback(Callback callback, Callback errCallback) {
        unsupported(errCallback);
    }

    @Override
    public void openFloatWindow() {
        // No callback exists here, so the call only logs.
        L.i(TAG, "float window not supported");
    }

    @Override
    public void closeFloatWindow(Callback callback) {
        // Closing answers false through the callback.
        invoke(callback, false);
    }

    // ---- PTZ and the camera's data points

    private void ptz(PTZDirection direction) {
        // Start and stop go through the helper's extension functions in DpHelperExtendKt; with no
        // device id, nothing is sent.
        IThingIPCDpHelper helper = dpHelper();
        if (helper != null) DpHelperExtendKt.startPtz(helper, direction);
    }

    @Override
    public void startPtzLeft() {
        ptz(PTZDirection.LEFT);
    }

    @Override
    public void startPtzRight() {
        ptz(PTZDirection.RIGHT);
    }

    @Override
    public void startPtzUp() {
        ptz(PTZDirection.UP);
    }

    @Override
    public void startPtzDown() {
        ptz(PTZDirection.DOWN);
    }

    @Override
    public void stopPtz() {
        IThingIPCDpHelper helper = dpHelper();
        if (helper != null) DpHelperExtendKt.stopPtz(helper);
    }

    /** Sounds the camera's siren (its siren_switch data point), when it has one. */
    @Override
    public void alarm() {
        IThingIPCDpHelper helper = dpHelper();
        // querySupportByDPCode is checked first, so devices without the point get no publish; the
        // publish has no callback.
        if (helper != null && helper.querySupportByDPCode("siren_switch")) helper.publishDps("siren_switch", true, null);
    }

    /** The camera's Wi-Fi signal (its wireless_signal data point), or -1 without one. */
    @Override
    public void obtainWifiSignal(Callback callback) {
        IThingIPCDpHelper helper = dpHelper();
        // The value is read as a plain Object and turned into a string. When the helper or the
        // value is missing, the bundle gets "-1".
        Object signal = helper == null ? null : helper.getCurrentValue("wireless_signal", Object.class);
        invoke(callback, signal == null ? String.valueOf(UNSUPPORTED) : String.valueOf(signal));
    }

    /** The camera's time zone as its device keeps it, else the phone's. */
    @Override
    public void getIpcTimeZoneId(Callback callback) {
        String id = devId();
        // Reads the device bean from the home data cache; a missing bean or empty timezone id
        // falls back to the phone's default zone id.
        DeviceBean bean = TextUtils.isEmpty(id) ? null : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(id);
        invoke(callback, bean != null && !TextUtils.isEmpty(bean.getTimezoneId()) ? bean.getTimezoneId() : TimeZone.getDefault().getID());
    }

    // ---- the phone and the panel's screen

    @Override
    public void isMobileDataNetworkType(Callback callback) {
        ConnectivityManager manager = (ConnectivityManager) reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only an active network of TYPE_MOBILE counts; no active network answers false.
        invoke(callback, info != null && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        Activity activity = reactContext.getCurrentActivity();
        if (activity == null) return;
        // The requested orientation is set on the UI thread. 1 means landscape, and any other
        // value means portrait.
        activity.runOnUiThread(() -> activity.setRequestedOrientation(orientation == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

    @Override
    public void getMobileOrientation(Callback callback) {
        // Answers 1 for landscape and 0 for everything else, the same values setScreenOrientation
        // takes.
        invoke(callback, context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
    }

    @Override
    public void allowAutoRotate(boolean enabled) {
        Activity activity = reactContext.getCurrentActivity();
        if (activity == null) return;
        // Enabling follows the sensor; disabling locks to portrait, not to the current
        // orientation.
        activity.runOnUiThread(() -> activity.setRequestedOrientation(enabled
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

    @Override
    public void isPad(Callback callback) {
        // The masked size classes are ordered, so both large and xlarge screens count as a pad.
        invoke(callback, (context().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    @Override
    public void getStatusBarHeight(Callback callback) {
        int id = reactContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the framework's status_bar_height dimension by name and answers 0 when the
        // resource is not found.
        invoke(callback, id > 0 ? reactContext.getResources().getDimensionPixelSize(id) : 0);
    }

    @Override
    public void showTip(String tip) {
        Activity activity = reactContext.getCurrentActivity();
        if (activity != null && !TextUtils.isEmpty(tip)) {
            // The toast is shown on the UI thread; an empty tip or a missing activity shows
            // nothing.
            activity.runOnUiThread(() -> Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void ipcRNOperatorLog(String mode) {
        // The operation log, network status and message-deleted events are only written to the
        // log.
        L.i(TAG, "RN operation " + mode);
    }

    @Override
    public void networkStatusDidChanged(ReadableMap param) {
        L.i(TAG, "network status " + param);
    }

    @Override
    public void messageDeleteEvent() {
        L.i(TAG, "message deleted");
    }

    /** Renames the panel's device (the rename page). */
    @Override
    public void updateName(String id, Callback successCallback, Callback errorCallback) {
        // Success is reported as soon as the rename page is opened, not when a rename finishes. An
        // empty id uses the panel's device.
        UrlRouterUtils.gotoDeviceRename(context(), TextUtils.isEmpty(id) ? devId() : id);
        invoke(successCallback);
    }

    // ---- the camera's pages

    @Override
    public void gotoHybridContainer(String url) {
        UrlRouterUtils.gotoH5(context(), url);
    }

    @Override
    public void photos() {
        // photos and gotoCameraAlbumPanelWithParams both open the same local photo and video page
        // for the device.
        gotoPhotoLibrary();
    }

    @Override
    public void gotoPhotoLibrary() {
        UrlRouterUtils.gotoLocalVideoPhoto(context(), devId());
    }

    @Override
    public void gotoCameraAlbumPanelWithParams(ReadableMap params) {
        gotoPhotoLibrary();
    }

    @Override
    public void gotoCameraDevicePhotoLibraryWithParams(ReadableMap params) {
        // albumName, title and theme are read from params and passed to the album page.
        UrlRouterUtils.gotoDrivingRecorderAlbumActivity(context(), devId(), ReadableMapUtils.getString(params, "albumName"),
                ReadableMapUtils.getString(params, "title"), ReadableMapUtils.getInt(params, "theme"));
    }

    @Override
    public void gotoCameraApmodelPanel() {
        UrlRouterUtils.gotoCameraApPanel(context(), devId());
    }

    @Override
    public void gotoCameraNewPlaybackPanel() {
        UrlRouterUtils.gotoCameraPlaybackActivity(context(), devId());
    }

    @Override
    public void gotoCameraNewPlaybackPanelWithParams(ReadableMap params) {
        // The startTime param is read as an int and passed with a fixed false flag.
        UrlRouterUtils.gotoCameraPlaybackActivity(context(), devId(), ReadableMapUtils.getInt(params, "startTime"), false);
    }

    @Override
    public void gotoCameraMessageCenterPanel() {
        // A null daytime opens the message center without a day; the params form passes the
        // daytime string instead.
        UrlRouterUtils.gotoCameraMessageCenter(context(), devId(), null);
    }

    @Override
    public void gotoCameraMessageCenterPanelWithParams(ReadableMap params) {
        UrlRouterUtils.gotoCameraMessageCenter(context(), devId(), ReadableMapUtils.getString(params, "daytime"));
    }

    @Override
    public void gotoMultiCameraPanel() {
        UrlRouterUtils.gotoCameraMultiPanelActivity(context(), devId(), null, null);
    }

    @Override
    public void gotoCameraPanelMore() {
        UrlRouterUtils.gotoCameraPanelMoreActivity(context(), devId());
    }

    @Override
    public void gotoCloudStoragePanel() {
        // The plain form starts at 0; the params form reads startTime as an int.
        UrlRouterUtils.gotoCameraCloudStorageActivity(context(), devId(), 0, false);
    }

    @Override
    public void gotoCloudStoragePanelWithParams(ReadableMap params) {
        UrlRouterUtils.gotoCameraCloudStorageActivity(context(), devId(), ReadableMapUtils.getInt(params, "startTime"), false);
    }

    /** A message's media: its url, title and time as the message center's media page takes them. */
    @Override
    public void gotoMediaPlayer(ReadableMap params) {
        // time arrives as a JavaScript number (a double) and is truncated to long.
        UrlRouterUtils.gotoCameraCloudVideoActivity(context(), devId(), ReadableMapUtils.getString(params, "mediaUrl"),
                ReadableMapUtils.getString(params, "scheme"), ReadableMapUtils.getString(params, "title"),
                (long) ReadableMapUtils.getDouble(params, "time"), ReadableMapUtils.getString(params, "id"));
    }

    // ---- the RN host's lifecycle

    @Override
    public void onHostResume() {
        // Logs the raw field, which may still be null because it does not go through devId().
        L.d(TAG, "host resume " + devId);
    }

    @Override
    public void onHostPause() {
        L.d(TAG, "host pause " + devId);
    }

    @Override
    public void onHostDestroy() {
        // Reads the field directly, so no intent lookup happens during destroy.
        IThingSmartCameraP2P<Object> camera = RNCameraLinker.getInstance().getCamera(devId);
        previewOn = false;
        playbackOn = false;
        // With connect optimization the P2P connection survives the panel's destruction; the flags
        // are cleared either way.
        if (camera != null && !connectOptimization) camera.disconnect(null);
    }
}
