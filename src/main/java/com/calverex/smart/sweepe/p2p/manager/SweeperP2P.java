/*
 * Runs a per-device fetch loop. initP2PSDK comes first, then connectDeviceByP2P, then
 * startObserverSweeperDataByP2P, which starts a new round with look. look reads the album index
 * and keeps the names that are new or whose createTime changed. download fetches those files into
 * the cache folder, hands each one over as hex and records it in seen. again schedules the next
 * look when observing is "still". Every step compares its captured round with the current one and
 * stops quietly once a stop, a failure, deInit or a new start has moved the round on.
 */
package com.calverex.smart.sweepe.p2p.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A robot vacuum's files over the camera SDK's P2P session: the robot keeps its map and paths in the device album
 * {@link #ALBUM_NAME}; observing reads the album's index and downloads its files (once, or for "still" again every
 * {@link #STILL_INTERVAL_MS} those the robot rewrote), each handed to the data callback as a {@link SweeperP2PBean}.
 * Callbacks come on the main thread.
 */
public class SweeperP2P {
    private static final String TAG = "SweeperP2P";
    public static final String ALBUM_NAME = "ipc_sweeper_robot";
    /**
     * This delay runs from the end of one pass to the next index read, for still observing only.
     */
    static final long STILL_INTERVAL_MS = 2000;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The camera is null before initP2PSDK and after deInitP2PSDK; look and download copy it
     * locally and stop when it is gone.
     */
    private IThingSmartCameraP2P<Object> camera;
    private String devId;
    /**
     * This is the device's cache folder, sweeper/<deviceId> under the app cache dir; downloaded
     * files are read back from it by name.
     */
    private File folder;
    /** Each observation has its round; a stop or a new observation ends the one before. */
    private int round;
    /** The files handed over in this round, with the createTime they had. */
    private final Map<String, Long> seen = new HashMap<>();

    public void initP2PSDK(String deviceId, Context context) {
        // Sets the device id, folder and camera. The later calls check their deviceId against the
        // id set here.
        devId = deviceId;
        folder = new File(context.getCacheDir(), "sweeper" + File.separator + deviceId);
        camera = ThingIPCSdk.getCameraInstance().createCameraP2P(deviceId);
    }

    public void connectDeviceByP2P(String deviceId, SweeperP2PCallback callback) {
        // If the device id differs from the one given to initP2PSDK, this fails at once with
        // ERROR_CONNECT, posted to the main thread. Otherwise the SDK's connect result is passed
        // straight through.
        if (camera == null || !deviceId.equals(devId)) {
            main.post(() -> callback.onFailure(ThingSmartCameraP2P.ERROR_CONNECT));
            return;
        }
        camera.connect(deviceId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                callback.onFailure(errCode);
            }
        });
    }

    /** Needs the session connectDeviceByP2P opened; callback hears the first look at the album, dataCallback each file. */
    public void startObserverSweeperDataByP2P(String deviceId, DownloadType type, SweeperP2PCallback callback,
                                              SweeperP2PDataCallback dataCallback) {
        // Fails with ERROR_NOT_CONNECTED when the class is not set up for this device or no
        // session is up. The check runs on the calling thread; the start itself is posted.
        if (camera == null || !deviceId.equals(devId) || !camera.isConnecting()) {
            main.post(() -> callback.onFailure(ThingSmartCameraP2P.ERROR_NOT_CONNECTED));
            return;
        }
        main.post(() -> {
            // Raising round ends the pending steps of any earlier observation. Clearing seen makes
            // the first pass download every file in the index.
            int current = ++round;
            seen.clear();
            look(current, type, callback, dataCallback);
        });
    }

    /**
     * first is the start's callback on the first pass and null on later passes. Only the first
     * pass reports to it; an index failure on a later pass goes to dataCallback instead.
     */
    private void look(int current, DownloadType type, SweeperP2PCallback first, SweeperP2PDataCallback dataCallback) {
        IThingSmartCameraP2P<Object> cam = camera;
        if (cam == null) return;
        cam.queryAlbumFileIndex(ALBUM_NAME, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // A late answer from an ended round is dropped. The start callback hears success
                // as soon as the index arrives, before any file is downloaded.
                if (current != round) return;
                if (first != null) first.onSuccess();
                JSONObject index = JSON.parseObject(data);
                JSONArray items = index == null ? null : index.getJSONArray("items");
                List<String> names = new ArrayList<>();
                Map<String, Long> times = new HashMap<>();
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String name = item.getString("filename");
                    Long time = item.getLong("createTime");
                    // For example, if seen holds map_1 at 100 and the index lists map_1 at 100 and
                    // cleanPath_1 at 120, only cleanPath_1 is fetched. Items without a filename
                    // are skipped.
                    if (name != null && (!seen.containsKey(name) || !Objects.equals(time, seen.get(name)))) {
                        names.add(name);
                        times.put(name, time);
                    }
                }
                download(current, type, names, times, dataCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (current != round) return;
                // A failed index read ends the round, so no pending or scheduled step continues.
                round++;
                if (first != null) first.onFailure(errCode);
                else dataCallback.onFailure(errCode);
            }
        });
    }

    private void download(int current, DownloadType type, List<String> names, Map<String, Long> times,
                          SweeperP2PDataCallback dataCallback) {
        // With nothing new there is no download; the next look is scheduled for still observing,
        // and once observing simply ends.
        if (names.isEmpty()) {
            again(current, type, dataCallback);
            return;
        }
        IThingSmartCameraP2P<Object> cam = camera;
        if (cam == null) return;
        JSONObject files = new JSONObject();
        files.put("files", names);
        // The first callback hears the result of the whole batch; the last hears each finished
        // file by name.
        cam.startDownloadAlbumFile(ALBUM_NAME, folder.getAbsolutePath(), files.toJSONString(), false, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                again(current, type, dataCallback);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (current != round) return;
                round++;
                dataCallback.onFailure(errCode);
            }
        }, null, null, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String name) {
                if (current != round) return;
                // An unreadable file is not recorded in seen, so the next still pass fetches it
                // again.
                byte[] bytes = read(new File(folder, name));
                if (bytes == null) return;
                // The file is stored with the createTime from this pass's index, so it is skipped
                // next time if that time is unchanged.
                seen.put(name, times.get(name));
                int dataType = fileType(name);
                dataCallback.receiveData(dataType, new SweeperP2PBean(dataType, HexUtil.bytesToHexString(bytes)));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // One file's failure is only logged. The round goes on, and the file stays out of
                // seen.
                L.e(TAG, "a file of " + devId + " not downloaded: " + errCode);
            }
        });
    }

    private void again(int current, DownloadType type, SweeperP2PDataCallback dataCallback) {
        // Once observing stops after one pass. Still observing waits STILL_INTERVAL_MS, and the
        // round is checked both now and when the delay ends.
        if (current == round && type == DownloadType.P2PDownloadTypeStill) {
            main.postDelayed(() -> {
                if (current == round) look(current, type, null, dataCallback);
            }, STILL_INTERVAL_MS);
        }
    }

    public void stopObserverSweeperDataByP2P(SweeperP2PCallback callback) {
        main.post(() -> {
            // The round ends before the cancel, so download answers still on the way are ignored.
            // With no camera, success is reported at once.
            round++;
            if (camera == null) {
                callback.onSuccess();
                return;
            }
            camera.cancelDownloadAlbumFile(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    callback.onSuccess();
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    callback.onFailure(errCode);
                }
            });
        });
    }

    /** Ends observing and the session, and lets the camera object go. */
    public void deInitP2PSDK(String deviceId) {
        IThingSmartCameraP2P<Object> old = camera;
        // Clearing the camera at once makes already-posted steps find null and stop. The posted
        // round bump also ends scheduled looks.
        camera = null;
        main.post(() -> round++);
        if (old != null) {
            old.disconnect(null);
            old.destroyP2P();
        }
    }

    /** By name: cleanPath 1, map 0, navPath 3, anything else -1. */
    static int fileType(String name) {
        // The type is chosen by name prefix; for example, map_0 gives 0, cleanPath_2 gives 1 and
        // navPath_1 gives 3.
        if (name.startsWith("cleanPath")) return 1;
        if (name.startsWith("map")) return 0;
        if (name.startsWith("navPath")) return 3;
        return -1;
    }

    private static byte[] read(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized from the file's length. The loop is needed because a single read
            // may return fewer bytes than asked. If the end comes early, the rest of the array
            // stays zero and the whole array is still returned.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            // A failed read is logged and returns null, and the caller then drops that file.
            L.e(TAG, "read " + file + ": " + e);
            return null;
        }
    }
}
