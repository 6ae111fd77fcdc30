/*
 * Connects to a camera over P2P and plays its streams. connect looks up the camera's P2P id from
 * its cloud configuration on a thread of its own, asks the SDK's command service for a session,
 * and follows that session through local broadcasts that set the shared connected flag and session
 * id. Preview, SD-card playback and cloud playback each build one player on the main thread,
 * replacing any earlier one, and snapshot, recording and talk act on the player while it plays.
 * Album index, download and delete run in turn on one shared worker thread. Every answer goes
 * through answer, which runs on the caller's executor from setSync or otherwise on the main
 * thread.
 */
package com.calverex.smart.camera.middleware.p2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsConnectCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.jni.DorbevoPlayerNative;
import com.dorbevo.sdk.listener.OnPlayerListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A smart camera over P2P. The camera's P2P id comes from its configuration in the cloud; the
 * connection is the camera SDK's (DeviceCmdService, whose connect and break are told as the local
 * broadcasts CONNECT_CREATE / CONNECT_BROKE; a session already up, such as a pre-connection, is taken as it is), and preview, snapshot and recording run on its
 * player (DorbevoPlayerNative), whose events come on the main thread. Callbacks get the session id;
 * a failure's code is one of the ERROR_ constants.
 */
public class ThingSmartCameraP2P implements IThingSmartCameraP2P<Object> {
    private static final String TAG = "ThingSmartCameraP2P";
    /** The camera refused the connection or could not be reached. */
    public static final int ERROR_CONNECT = -3;
    /** The operation needs a connected session (or a running preview) and there is none. */
    public static final int ERROR_NOT_CONNECTED = -10001;
    /** The camera or the player refused the operation. */
    public static final int ERROR_OPERATION = -10002;

    /**
     * Shared by every instance; each new session takes the next value, so session ids run from 1
     * upward and never repeat within the process.
     */
    private static final AtomicInteger SESSIONS = new AtomicInteger();

    protected final int sdkProvider;
    protected final String devId;
    private final Context context;
    /**
     * Player work is posted here, so the player field and its pending callbacks change on the main
     * thread; answers also come here when no executor is set.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the broadcast receiver can walk the listeners while other threads register
     * or remove one.
     */
    private final List<AbsP2pCameraListener> listeners = new CopyOnWriteArrayList<>();
    private IThingIPCDpHelper dpHelper;

    /**
     * These are volatile because the connect thread and the receiver write them while the main and
     * album threads read them.
     */
    private volatile String p2pId;
    private volatile boolean connected;
    /**
     * Stays -1 until the first session is up; disconnect clears connected but leaves this at the
     * last session's id.
     */
    private volatile int sessionId = -1;
    private BroadcastReceiver connectionReceiver;

    /**
     * Kept so that a player built later draws into it through setSource.
     */
    private Object view;
    private int cameraTag;
    private DorbevoPlayerNative player;
    private boolean playing;
    private boolean recording;
    /**
     * Starts at 1, so getMute reports muted until setMute succeeds; a new player is not told this
     * value.
     */
    private int mute = 1;
    /**
     * Answered once: onVideoStart succeeds it, while onVideoStop or stopPlayer fails it with
     * ERROR_OPERATION, and each clears it first.
     */
    private OperationDelegateCallBack previewCallBack;
    private OperationDelegateCallBack snapshotCallBack;
    private OperationDelegateCallBack recordStartCallBack;
    private OperationDelegateCallBack recordStopCallBack;
    private OperationDelegateCallBack playbackFinishCallBack;
    /**
     * Volatile because cancelDownloadAlbumFile sets it from any thread while the album worker
     * reads it between files.
     */
    private volatile boolean albumCancelled;
    /** The album's transfers run one at a time, off the main thread. */
    private static final java.util.concurrent.ExecutorService ALBUM = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        // The single thread is a daemon, so it does not keep the process alive; being static, it
        // queues the album work of every camera object in the order submitted.
        Thread t = new Thread(r, "camera-album");
        t.setDaemon(true);
        return t;
    });

    public ThingSmartCameraP2P(int sdkProvider, String devId) {
        this.sdkProvider = sdkProvider;
        this.devId = devId;
        // The application context from the home SDK, so the object holds no Activity; the
        // constructor opens no connection.
        this.context = ThingHomeSdk.getApplication();
    }

    public IThingIPCDpHelper getDpHelper() {
        // The helper is created on the first call and reused after that.
        if (dpHelper == null) dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        return dpHelper;
    }

    /**
     * No reference count is kept here, so there is nothing to clear.
     */
    public void clearReferenceCount() {
    }

    /**
     * The P2P channel object a subclass shares among the camera objects of one camera; this camera's channel
     * is the SDK's connection itself, so it has none.
     */
    public Object createCameraP2P(int provider, String id) {
        return null;
    }

    /** Asks the cloud for the camera's P2P id (on a thread of its own), then connects to it. */
    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        // Already connected: success at once with the current session id, and no new session is
        // taken.
        if (connected) {
            answer(callBack, true, 0, null);
            return;
        }
        // The cloud configuration lookup runs off the caller's thread; the answer comes later
        // through answer or the receiver.
        Thread thread = new Thread(() -> {
            ICameraConfigInfo config = ThingIPCSdk.getCameraInstance().getCameraConfig(devId);
            // A missing configuration or P2P id fails with ERROR_CONNECT and leaves p2pId as it
            // was.
            if (config == null || config.getP2pId() == null) {
                L.e(TAG, "no P2P configuration for " + devId);
                answer(callBack, false, ERROR_CONNECT, null);
                return;
            }
            String id = config.getP2pId();
            // Stored before connecting, so disconnect and isConnecting can use the id even if the
            // session never comes up.
            p2pId = id;
            if (DeviceCmdService.getInstance(context).isConnected(id)) {
                // the session the connect optimizer opened ahead (pre-connect) is this camera's
                listen(id, null);
                connected = true;
                sessionId = SESSIONS.incrementAndGet();
                answer(callBack, true, 0, null);
                return;
            }
            // The receiver is registered before the connect request, so the CONNECT_CREATE
            // broadcast cannot arrive before anyone listens for it.
            listen(id, callBack);
            DeviceConnInfo info = new DeviceConnInfo();
            info.setUuid(id);
            // This only starts the connection; its outcome arrives as a broadcast to the receiver
            // registered above.
            DeviceCmdService.getInstance(context).connecDorbevoDevice(info);
        }, "camera-connect");
        thread.setDaemon(true);
        thread.start();
    }

    /** Follows the SDK's connection broadcasts of camera id: the first answers the connect, each is told to the listeners. */
    private synchronized void listen(String id, OperationDelegateCallBack callBack) {
        // Removing the old receiver first keeps at most one registered per instance.
        stopListening();
        // A one-element array lets the anonymous receiver clear the pending callback after its
        // first answer, so later broadcasts don't answer it again.
        final OperationDelegateCallBack[] pending = {callBack};
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts of other cameras share these actions, so the UUID extra decides
                // whether this one is meant.
                if (!id.equals(intent.getStringExtra("UUID"))) return;
                // Any action other than CONNECT_CREATE, that is CONNECT_BROKE, counts as down.
                boolean up = "CONNECT_CREATE".equals(intent.getAction());
                // A repeated CREATE while already up is dropped, so it takes no new session id and
                // listeners hear nothing; a BROKE always passes through.
                if (up && connected) return;
                connected = up;
                // Each rise takes a new id, so after a break and reconnect listeners see a
                // different session id than before.
                if (up) sessionId = SESSIONS.incrementAndGet();
                for (AbsP2pCameraListener l : listeners) {
                    l.onSessionStatusChanged(ThingSmartCameraP2P.this, sessionId, up ? 0 : ERROR_CONNECT);
                }
                OperationDelegateCallBack waiting = pending[0];
                pending[0] = null;
                // An AbsConnectCallBack whose isIntercept is true is consumed without an answer;
                // in either case the pending slot is already cleared.
                if (waiting != null && !(waiting instanceof AbsConnectCallBack && ((AbsConnectCallBack) waiting).isIntercept())) {
                    // These calls run directly on the receiver's thread, the main thread for
                    // LocalBroadcastManager, and not through answer or the sync executor.
                    if (up) waiting.onSuccess(sessionId, 0, null);
                    else waiting.onFailure(sessionId, 0, ERROR_CONNECT);
                }
            }
        };
        IntentFilter filter = new IntentFilter("CONNECT_CREATE");
        filter.addAction("CONNECT_BROKE");
        LocalBroadcastManager.getInstance(context).registerReceiver(connectionReceiver, filter);
    }

    /**
     * Synchronized with listen, so a connect thread and a caller that both register or unregister
     * cannot interleave.
     */
    private synchronized void stopListening() {
        if (connectionReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        disconnect(true, callBack);
    }

    @Override
    public void disconnect(boolean ignoreSupportRealConnect, OperationDelegateCallBack callBack) {
        // The receiver is removed before the SDK connection, so the break this causes is not told
        // to listeners; connected is then cleared directly, and success is answered even without
        // an id.
        stopPlayer();
        stopListening();
        String id = p2pId;
        if (id != null) DeviceCmdService.getInstance(context).removeConnDevice(id);
        connected = false;
        answer(callBack, true, 0, null);
    }

    /** Whether the session is up (the SDK's own view of the connection). */
    @Override
    public boolean isConnecting() {
        // Both views must agree: a session the SDK dropped without a broadcast counts as not
        // connected here.
        String id = p2pId;
        return connected && id != null && DeviceCmdService.getInstance(context).isConnected(id);
    }

    @Override
    public void generateCameraView(Object view) {
        this.view = view;
        // A running player switches to the new view at once; otherwise the view waits for the next
        // setSource.
        if (player != null) player.updateSurface(view);
    }

    /** Plays the camera's live stream of the given clarity. */
    @Override
    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        // The connection is checked on the caller's thread before the player work is posted.
        if (!isConnecting()) {
            answer(callBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        main.post(() -> {
            // Only one player exists per instance: the old one is stopped first, and a preview
            // still waiting on it fails with ERROR_OPERATION.
            stopPlayer();
            player = new DorbevoPlayerNative(context);
            // The listener is bound to this player, so late events from a player replaced
            // afterwards are dropped.
            player.setPlayerListener(new PlayerEvents(player));
            // The callback is set before start so that onVideoStart finds it.
            previewCallBack = callBack;
            // Play type 2 is the value preview passes, with the camera's P2P id as source and the
            // clarity given; playTime stays 0.
            player.setSource(view, 0, 2, 0, 0, null, p2pId, null, null, null, 0, 0, 0L, 0, 0, 0,
                    null, null, null, null, null, clarity, 0, null, null, null, null);
            player.start();
        });
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        // Success is answered even when nothing was playing.
        main.post(() -> {
            stopPlayer();
            answer(callBack, true, 0, null);
        });
    }

    private void stopPlayer() {
        // The field is cleared before stop and destroy, so events the old player sends meanwhile
        // fail the owner check and are dropped.
        DorbevoPlayerNative p = player;
        player = null;
        OperationDelegateCallBack pendingPreview = previewCallBack;
        previewCallBack = null;
        answer(pendingPreview, false, ERROR_OPERATION, null);
        // The flags are reset here and not by onVideoStop or onRecordStop, which the old player's
        // listener now drops.
        playing = false;
        recording = false;
        if (p != null) {
            p.stop();
            p.destroy();
        }
    }

    /** A picture of the live stream, written as "<time>.jpg" into the folder path; the callback gets its path. */
    @Override
    public void snapshot(String path, Context context, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack callBack) {
        main.post(() -> {
            // Checked on the main thread, where player and playing change; a player counts only
            // once onVideoStart has set playing.
            if (player == null || !playing) {
                answer(callBack, false, ERROR_NOT_CONNECTED, null);
                return;
            }
            // onSnapShot answers and clears this callback with the written path.
            snapshotCallBack = callBack;
            // The file is named by the current milliseconds, e.g. 1234567890123.jpg, inside the
            // folder that fileIn creates.
            player.snapShot(fileIn(path, System.currentTimeMillis() + ".jpg"));
        });
    }

    /** A picture into the config's folder (as snapshot); when asked, also told to the phone's album. */
    @Override
    public void snapshotWithConfig(Context context, com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config,
                                   OperationDelegateCallBack callBack) {
        // Without saving to the album, the caller's callback goes through unchanged; otherwise a
        // wrapper first registers the written jpeg in the phone's media store and then forwards
        // the result.
        snapshot(config.getDictionary(), context, ICameraP2P.PLAYMODE.LIVE, !config.isSaveToAlbum() ? callBack : new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int session, int request, String path) {
                new com.calverex.smart.camera.utils.MediaScannerUtils(context).notifyAlbum(path, "image/jpeg");
                if (callBack != null) callBack.onSuccess(session, request, path);
            }

            @Override
            public void onFailure(int session, int request, int code) {
                if (callBack != null) callBack.onFailure(session, request, code);
            }
        });
    }

    @Override
    public void snapshotSilence(String path, String name) {
        // The result code of snapshotSilenceV2 is dropped.
        snapshotSilenceV2(path, name);
    }

    /** A picture of the live stream written to path + name without telling anyone; 0 when written, negative otherwise. */
    public int snapshotSilenceV2(String path, String name) {
        // This runs on the caller's thread and reads the player without posting to the main
        // thread.
        if (player == null || !playing) return ERROR_NOT_CONNECTED;
        // path is the folder and name is appended as it is, so path needs a trailing separator:
        // "/x/shots/" + "a.jpg" gives "/x/shots/a.jpg".
        new File(path).mkdirs();
        player.snapShot(path + name);
        // The result depends on whether the file exists at the moment of this check: 0 if so,
        // ERROR_OPERATION if not.
        return new File(path + name).exists() ? 0 : ERROR_OPERATION;
    }

    /** Records the live stream to "<time>.mp4" in the folder path until stopRecordLocalMp4. */
    @Override
    public void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callBack) {
        main.post(() -> {
            if (player == null || !playing) {
                answer(callBack, false, ERROR_NOT_CONNECTED, null);
                return;
            }
            // onRecordStart answers this callback and sets recording from its outcome.
            recordStartCallBack = callBack;
            player.startRecord(fileIn(path, System.currentTimeMillis() + ".mp4"));
        });
    }

    /** Ends the recording; the callback gets the file's path. */
    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        main.post(() -> {
            // Stopping needs recording to be true, which only a successful onRecordStart sets.
            if (player == null || !recording) {
                answer(callBack, false, ERROR_OPERATION, null);
                return;
            }
            recordStopCallBack = callBack;
            // A non-zero return means the player refused at once, so the callback is cleared and
            // failed here; otherwise onRecordStop answers it with the file name.
            if (player.stopRecord() != 0) {
                recordStopCallBack = null;
                answer(callBack, false, ERROR_OPERATION, null);
            }
        });
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /** The day's SD-card recordings, asked of the camera's record list (SDK's camGetRecList) for the day's start. */
    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            answer(callBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        // getInstance uses the phone's default time zone, and clear zeroes the time fields, so
        // start is local midnight; Calendar months are 0-based, hence month - 1.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, day);
        long from = start.getTimeInMillis() / 1000;
        // The window is 86400 seconds after midnight: from = 1000 gives to = 87400.
        long to = from + 86400;
        // The camera is asked for its record list by the day's start in seconds.
        DeviceCmdService.getInstance(context).camGetRecList(p2pId, (int) from, (code, records) -> {
            // A non-zero code or a missing array fails with ERROR_OPERATION.
            if (code != 0 || records == null) {
                answer(callBack, false, ERROR_OPERATION, null);
                return;
            }
            com.alibaba.fastjson.JSONArray items = new com.alibaba.fastjson.JSONArray();
            // Sorting a copy orders the items oldest first without changing the SDK's array.
            java.util.List<com.dorbevo.sdk.device.bean.RecordFragment> sorted = new java.util.ArrayList<>(java.util.Arrays.asList(records));
            sorted.sort((a, b) -> Integer.compare(a.getStart(), b.getStart()));
            for (com.dorbevo.sdk.device.bean.RecordFragment r : sorted) {
                // The test keeps any fragment that overlaps the day, unclipped: with from = 1000,
                // start 900 and len 200 ends at 1100 > 1000, so it is kept as 900..1100. The long
                // cast keeps start + len from overflowing int in the test.
                if (r.getStart() < to && (long) r.getStart() + r.getLen() > from) {
                    com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
                    item.put("startTime", r.getStart());
                    item.put("endTime", r.getStart() + r.getLen());
                    items.add(item);
                }
            }
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
            data.put("count", items.size());
            data.put("items", items);
            // The JSON goes out through answer, so it arrives on the sync executor or main thread
            // and not on the SDK's callback thread.
            answer(callBack, true, 0, data.toJSONString());
        });
    }

    /** Plays the SD card from playTime (the player's SD-card source, play type 3). */
    @Override
    public void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        if (!isConnecting()) {
            answer(callBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        // SD-card playback uses the camera's P2P id as its source; the player is given only
        // playTime.
        playFrom(3, null, p2pId, playTime, callBack, finishCallBack);
    }

    /** Plays cloud recordings from playTime seconds into their day (the player's cloud source, play type 4). */
    public void startCloudPlayBack(com.dorbevo.sdk.device.bean.RecordFragment[] records, int playTime,
                                   OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        // Unlike SD-card playback, this does not check the connection, uses devId as source and
        // hands the records to the player.
        playFrom(4, records, devId, playTime, callBack, finishCallBack);
    }

    /** A new player on the source of playType (3: SD card, 4: cloud) from playTime. */
    private void playFrom(int playType, com.dorbevo.sdk.device.bean.RecordFragment[] records, String id, int playTime,
                          OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {
        main.post(() -> {
            // As with preview, the old player is stopped first, and a start it was still waiting
            // for fails.
            stopPlayer();
            player = new DorbevoPlayerNative(context);
            player.setPlayerListener(new PlayerEvents(player));
            previewCallBack = callBack;
            // onPlayFinish answers this once with success.
            playbackFinishCallBack = finishCallBack;
            // playTime goes into the source; clarity stays 0.
            player.setSource(view, 0, playType, 0, 0, records, id, null, null, null, 0, 0, 0L, 0, 0, 0,
                    null, null, null, null, null, 0, playTime, null, null, null, null);
            player.start();
        });
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        main.post(() -> {
            // Cleared before stopping, so a finished playback is not also reported after the stop.
            playbackFinishCallBack = null;
            stopPlayer();
            answer(callBack, true, 0, null);
        });
    }

    /** Talks to the camera through the player (its talk channel to the camera's P2P id). */
    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        main.post(() -> {
            // Talk needs a player that is playing, whichever stream it shows.
            if (player == null || !playing) {
                answer(callBack, false, ERROR_NOT_CONNECTED, null);
                return;
            }
            player.startTalk(p2pId);
            // The flag is set right after the call; onTalkingStart does nothing.
            talking = true;
            answer(callBack, true, 0, null);
        });
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        main.post(() -> {
            // Stopping the talk needs only a player, not a playing one.
            if (player == null) {
                answer(callBack, false, ERROR_NOT_CONNECTED, null);
                return;
            }
            player.stopTalk();
            talking = false;
            answer(callBack, true, 0, null);
        });
    }

    /** 1 mutes the stream's sound, 0 plays it (the player's speaker: 5 off, 4 on). */
    @Override
    public void setMute(ICameraP2P.PLAYMODE playMode, int mute, OperationDelegateCallBack callBack) {
        main.post(() -> {
            if (player == null) {
                answer(callBack, false, ERROR_NOT_CONNECTED, null);
                return;
            }
            // Only 1 mutes: 1 gives speaker state 5, 0 or any other value gives 4; the value given
            // is stored and returned as the data, e.g. "0".
            player.setWaveoutState(mute == 1 ? 5 : 4);
            this.mute = mute;
            answer(callBack, true, 0, String.valueOf(mute));
        });
    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE playMode) {
        // The last value set, the same for every play mode.
        return mute;
    }

    @Override
    public void setIgnoreAwaking(boolean status) {
    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener listener) {
        // Null and duplicate listeners are skipped, so each is told once per event.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeOnP2PCameraListener(AbsP2pCameraListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setCameraTag(int tag) {
        this.cameraTag = tag;
    }

    @Override
    public void destroyCameraBusiness() {
        // Only the player stops; the receiver and the SDK session stay.
        main.post(this::stopPlayer);
    }

    @Override
    public void destroyP2P() {
        // Listeners are cleared first so they hear nothing more; the player stops on the main
        // thread, and the receiver goes now. Unlike disconnect, the SDK connection is not removed.
        listeners.clear();
        main.post(this::stopPlayer);
        stopListening();
    }

    private static String fileIn(String folder, String name) {
        File dir = new File(folder);
        // The folder is created if missing, and the absolute path of name inside it is returned.
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    protected void answer(OperationDelegateCallBack callBack, boolean ok, int code, String data) {
        // Null callbacks are dropped, so callers may pass null for answers they don't need.
        if (callBack == null) return;
        // The executor is read once, so a setSync during this call doesn't split it; without one,
        // Handler.post serves as the Executor.
        java.util.concurrent.Executor sync = this.sync;
        (sync != null ? sync : (java.util.concurrent.Executor) main::post).execute(() -> {
            // The session id is read when the task runs, not when answer was called; the request
            // is always 0, and data is dropped on failure.
            if (ok) callBack.onSuccess(sessionId, 0, data);
            else callBack.onFailure(sessionId, 0, code);
        });
    }

    /** The device album's index, asked of the camera (the SDK's album index command) on the album thread. */
    @Override
    public void queryAlbumFileIndex(String albumName, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            answer(callBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        // The id is captured now, so the worker uses this moment's P2P id even if a later connect
        // changes it.
        String id = p2pId;
        ALBUM.execute(() -> {
            String index = DorbevoNative.getInstance(context).nativeAlbumIndex(id, albumName);
            // A null index fails with ERROR_OPERATION; otherwise the index JSON string is the
            // data.
            answer(callBack, index != null, ERROR_OPERATION, index);
        });
    }

    /** Fetches the files (or their thumbnails) one by one from the camera and writes them into path. */
    @Override
    public void startDownloadAlbumFile(String albumName, String path, String filesJson, boolean thumbnail,
                                       OperationDelegateCallBack finishCallBack,
                                       com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                                       com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack fileProgressCallBack,
                                       OperationDelegateCallBack fileFinishCallBack) {
        if (!isConnecting()) {
            answer(finishCallBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        String id = p2pId;
        // Reset before queueing, so a cancel made before this call does not stop it.
        albumCancelled = false;
        ALBUM.execute(() -> {
            List<String> names = albumFiles(filesJson);
            // The index maps each file name to its thumbnail name; without it ok stays false, no
            // file is fetched and the finish fails.
            com.alibaba.fastjson.JSONObject index = com.alibaba.fastjson.JSON.parseObject(
                    DorbevoNative.getInstance(context).nativeAlbumIndex(id, albumName));
            java.util.Map<String, String> thumbnails = new java.util.HashMap<>();
            if (index != null && index.getJSONArray("items") != null) {
                for (Object o : index.getJSONArray("items")) {
                    com.alibaba.fastjson.JSONObject item = (com.alibaba.fastjson.JSONObject) o;
                    thumbnails.put(item.getString("filename"), item.getString("thumbnailName"));
                }
            }
            boolean ok = index != null;
            // The loop runs only while ok; a cancel seen before a file sets ok false and ends it.
            for (int i = 0; i < names.size() && ok; i++) {
                if (albumCancelled) {
                    ok = false;
                    break;
                }
                String name = names.get(i);
                // In thumbnail mode the file is written under its thumbnailName; a name missing
                // from the index gets a null target, so that file fails.
                String target = thumbnail ? thumbnails.get(name) : name;
                byte[] data = target == null ? null : DorbevoNative.getInstance(context).nativeAlbumFile(id, albumName, name, thumbnail);
                // A failed file is reported to fileFinishCallBack and skipped; the loop goes on
                // and overall progress doesn't move for it.
                if (data == null || !writeFile(path, target, data)) {
                    answer(fileFinishCallBack, false, ERROR_OPERATION, null);
                    continue;
                }
                // Per-file progress is only reported as 100 once the file is written.
                progress(fileProgressCallBack, 100);
                answer(fileFinishCallBack, true, 0, target);
                // Integer percent of files done: with 3 files it reports 33, 66 and 100.
                progress(progressCallBack, (i + 1) * 100 / names.size());
            }
            // The finish succeeds when the index came and no cancel was seen, even if single files
            // failed.
            answer(finishCallBack, ok, ERROR_OPERATION, null);
        });
    }

    /** Fetches the files whole into the camera's origin folder on the phone. */
    @Override
    public void downloadAlbumFileSelected(String albumName, String filesJson, String fileName, OperationDelegateCallBack callBack) {
        if (!isConnecting()) {
            answer(callBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        String id = p2pId;
        albumCancelled = false;
        ALBUM.execute(() -> {
            String folder = com.calverex.smart.camera.utils.IPCCameraUtils.drivingRecorderOriginPath(devId);
            for (String name : albumFiles(filesJson)) {
                // A cancel turns the next fetch into null; the first failed file fails the whole
                // call and ends it, while files written before it stay.
                byte[] data = albumCancelled ? null : DorbevoNative.getInstance(context).nativeAlbumFile(id, albumName, name, false);
                if (data == null || !writeFile(folder, name, data)) {
                    answer(callBack, false, ERROR_OPERATION, null);
                    return;
                }
            }
            // The data is the fileName passed in, not a path that was written.
            answer(callBack, true, 0, fileName);
        });
    }

    /** Deletes the files on the camera; one the camera refuses fails the whole delete. */
    @Override
    public void deleteAlbumFile(String albumName, String filesJson, OperationDelegateCallBack progressCallBack,
                                OperationDelegateCallBack finishCallBack) {
        if (!isConnecting()) {
            answer(finishCallBack, false, ERROR_NOT_CONNECTED, null);
            return;
        }
        String id = p2pId;
        ALBUM.execute(() -> {
            // The progress callback is answered before any delete, to say the request was taken.
            answer(progressCallBack, true, 0, null);
            for (String name : albumFiles(filesJson)) {
                // A non-zero result stops at that file; files deleted before it stay deleted.
                if (DorbevoNative.getInstance(context).nativeAlbumDelete(id, albumName, name) != 0) {
                    answer(finishCallBack, false, ERROR_OPERATION, null);
                    return;
                }
            }
            // Success echoes filesJson as its data.
            answer(finishCallBack, true, 0, filesJson);
        });
    }

    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack callBack) {
        // Only the two downloads read this flag; success is answered even if nothing is running.
        albumCancelled = true;
        answer(callBack, true, 0, null);
    }

    private static List<String> albumFiles(String filesJson) {
        // Null input or a missing "files" array gives an empty list; {"files":["a.mp4","b.jpg"]}
        // gives [a.mp4, b.jpg].
        com.alibaba.fastjson.JSONObject files = com.alibaba.fastjson.JSON.parseObject(filesJson);
        return files == null || files.getJSONArray("files") == null ? new java.util.ArrayList<>()
                : files.getJSONArray("files").toJavaList(String.class);
    }

    private static boolean writeFile(String folder, String name, byte[] data) {
        // An existing file of that name is overwritten; the stream is closed either way, and an
        // IOException is logged and returns false.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(fileIn(folder, name))) {
            out.write(data);
            return true;
        } catch (java.io.IOException e) {
            L.e(TAG, "album file " + name + ": " + e);
            return false;
        }
    }

    private void progress(com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack callBack, int percent) {
        // Progress is posted to the main thread even when a sync executor is set, with this object
        // passed as the camera.
        if (callBack != null) main.post(() -> callBack.onProgress(sessionId, 0, percent, this));
    }

    /** The player's events, on the main thread; those of a player no longer current (stopped, replaced) are dropped. */
    private final class PlayerEvents implements OnPlayerListener {
        /**
         * Each event compares this to the current player, so events of a stopped or replaced
         * player change nothing.
         */
        private final DorbevoPlayerNative owner;

        PlayerEvents(DorbevoPlayerNative owner) {
            this.owner = owner;
        }

        @Override
        public void onVideoStart(DorbevoMediaPlayer p) {
            // The first frame marks the player as playing and answers the waiting preview or
            // playback start once.
            if (owner != player) return;
            playing = true;
            OperationDelegateCallBack cb = previewCallBack;
            previewCallBack = null;
            if (cb != null) cb.onSuccess(sessionId, 0, null);
        }

        @Override
        public void onVideoStop(DorbevoMediaPlayer p) {
            // A stop fails the start only if it comes before onVideoStart; after that the callback
            // is already cleared.
            if (owner != player) return;
            playing = false;
            OperationDelegateCallBack cb = previewCallBack;
            previewCallBack = null;
            if (cb != null) cb.onFailure(sessionId, 0, ERROR_OPERATION);
        }

        @Override
        public void onSnapShot(DorbevoMediaPlayer p, boolean ok, String path) {
            if (owner != player) return;
            OperationDelegateCallBack cb = snapshotCallBack;
            snapshotCallBack = null;
            if (cb == null) return;
            if (ok) cb.onSuccess(sessionId, 0, path);
            else cb.onFailure(sessionId, 0, ERROR_OPERATION);
        }

        @Override
        public void onRecordStart(DorbevoMediaPlayer p, boolean ok, String fileName) {
            if (owner != player) return;
            // recording follows the player's outcome, so a failed start leaves it false and
            // stopRecordLocalMp4 refuses.
            recording = ok;
            OperationDelegateCallBack cb = recordStartCallBack;
            recordStartCallBack = null;
            if (cb == null) return;
            if (ok) cb.onSuccess(sessionId, 0, fileName);
            else cb.onFailure(sessionId, 0, ERROR_OPERATION);
        }

        @Override
        public void onRecordStop(DorbevoMediaPlayer p, boolean ok, String fileName) {
            // Cleared whatever the outcome, so a failed stop still ends the recording state.
            if (owner != player) return;
            recording = false;
            OperationDelegateCallBack cb = recordStopCallBack;
            recordStopCallBack = null;
            if (cb == null) return;
            if (ok) cb.onSuccess(sessionId, 0, fileName);
            else cb.onFailure(sessionId, 0, ERROR_OPERATION);
        }

        @Override
        public void onBitrate(DorbevoMediaPlayer p, double bitRate) {
            // Only the current player's reports count; the last value stays after the player
            // stops.
            if (owner == player) ThingSmartCameraP2P.this.bitRate = bitRate;
        }
        /**
         * These events change no state here.
         */
        @Override public void onFps(DorbevoMediaPlayer p, int fps) { }
        @Override public void onAudioStart(DorbevoMediaPlayer p) { }
        @Override public void onAudioStop(DorbevoMediaPlayer p) { }
        @Override public void onRecordTimer(DorbevoMediaPlayer p, int second) { }
        @Override public void onTalkingStart(DorbevoMediaPlayer p) { }
        @Override public void onTalkingStop(DorbevoMediaPlayer p) { }
        @Override public void onUpdateTime(DorbevoMediaPlayer p, int subPlayId, int second, long totalSecond) { }
        @Override
        public void onPlayFinish(DorbevoMediaPlayer p) {
            // The playback's end answers the finish callback once with success; stopPlayBack
            // clears it before this can come.
            if (owner != player) return;
            OperationDelegateCallBack cb = playbackFinishCallBack;
            playbackFinishCallBack = null;
            if (cb != null) cb.onSuccess(sessionId, 0, null);
        }
        @Override public void onPlayFileBad(DorbevoMediaPlayer p) { }
        @Override public void onPlayOneFinish(DorbevoMediaPlayer p) { }
        @Override public void onBufferingStart(DorbevoMediaPlayer p) { }
        @Override public void onBufferingStop(DorbevoMediaPlayer p) { }
    }

    /**
     * Volatile because setSync may run on any thread while answer reads the executor on others.
     */
    private volatile java.util.concurrent.Executor sync;
    /**
     * Written on the main thread by the talk calls, read by isTalking from any thread.
     */
    private volatile boolean talking;

    /** The caller's own thread for this camera's answers (they come on the main thread without one). */
    @Override
    public void setSync(java.util.concurrent.Executor executor) {
        sync = executor;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    /**
     * Written by the current player's bitrate events on the main thread, read from any thread.
     */
    private volatile double bitRate;

    /** The player's last bitrate report (KB/s), 0 before one. */
    @Override
    public double getVideoBitRateKbps() {
        return bitRate;
    }

    /** The settings kept for this camera (its clarity, its video count). */
    public com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil getSpUtil() {
        // A new helper is built on each call, keyed by this camera's devId.
        return new com.calverex.smart.camera.utils.chaos.SDKSharePreferencesUtil(context, devId);
    }
}
