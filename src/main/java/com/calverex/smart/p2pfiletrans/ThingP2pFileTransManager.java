package com.calverex.smart.p2pfiletrans;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;
import com.calverex.smart.sdk.ThingSdk;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.jni.DorbevoNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A P2P file transfer with a device, over the camera SDK's P2P connection (DeviceCmdService): the session goes to
 * the device's P2P id that the session's configuration names ("p2pId", else the device id), and a file is sent
 * into one of the device's albums in pieces (DorbevoNative.nativeAlbumUploadPart), its progress told per 5%.
 */
public final class ThingP2pFileTransManager implements ThingP2pFileTransInterface {
    /** The transfer type of an upload. */
    public static final int TRANS_UPLOAD = 1;
    /** Not connected, or no transfer made. */
    public static final int ERROR_NOT_CONNECTED = -1;
    /** The file to send is not there or cannot be read. */
    public static final int ERROR_FILE = -2;
    /** The device did not answer the connection. */
    public static final int ERROR_CONNECT = -3;
    private static final int PIECE = 16 * 1024;
    private static final AtomicInteger SESSIONS = new AtomicInteger();

    private final Context context = ThingSdk.getApplication();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "p2p-file-trans");
        t.setDaemon(true);
        return t;
    });
    private volatile String devId;
    private volatile String p2pId;
    private volatile ThingP2pFileTransListener listener;
    private volatile int sessionId = -1;
    private volatile boolean cancelled;

    private ThingP2pFileTransManager() {
    }

    /** A new transfer (one per device session). */
    public static ThingP2pFileTransInterface getP2pFileTransfer() {
        return new ThingP2pFileTransManager();
    }

    @Override
    public int createP2pFileTransfer(String devId, ThingP2pFileTransListener listener) {
        if (TextUtils.isEmpty(devId) || !ThingP2pFileTransSDKManager.getP2pFileTransSDK().isInit()) {
            return ERROR_NOT_CONNECTED;
        }
        this.devId = devId;
        this.listener = listener;
        return 0;
    }

    /**
     * Connects to the device and waits for it at most five seconds: the session id (0 or more) once up,
     * ERROR_CONNECT when the device did not answer, ERROR_NOT_CONNECTED with no transfer made or no key.
     */
    @Override
    public int connect(String uid, String localKey, String ices, String crt, boolean isIpc, String apLuid) {
        if (devId == null || TextUtils.isEmpty(localKey)) {
            return ERROR_NOT_CONNECTED;
        }
        JSONObject config = TextUtils.isEmpty(ices) ? null : JSON.parseObject(ices);
        String id = config == null || TextUtils.isEmpty(config.getString("p2pId")) ? devId : config.getString("p2pId");
        p2pId = id;
        ThingP2pFileTransSDKManager.getP2pFileTransSDK().log("connect " + devId + " as " + uid + " to " + id);
        DeviceCmdService service = DeviceCmdService.getInstance(context);
        if (!service.isConnected(id)) {
            ThingP2PSdk.connectWaiting(service, id);
        }
        boolean up = service.isConnected(id);
        sessionId = up ? SESSIONS.getAndIncrement() : -1;
        ThingP2pFileTransListener l = listener;
        if (l != null) {
            l.onP2pResponse(2, up ? 0 : ERROR_CONNECT, up ? "connected" : "device did not answer");
            l.onSessionStatusChanged(sessionId, up ? 0 : ERROR_CONNECT);
        }
        return up ? sessionId : ERROR_CONNECT;
    }

    @Override
    public int disconnect() {
        String id = p2pId;
        if (id == null) {
            return ERROR_NOT_CONNECTED;
        }
        cancelled = true;
        DeviceCmdService.getInstance(context).removeConnDevice(id);
        ThingP2pFileTransListener l = listener;
        if (l != null) {
            l.onSessionStatusChanged(sessionId, ERROR_NOT_CONNECTED);
        }
        sessionId = -1;
        return 0;
    }

    @Override
    public int destroyP2pFileTransfer() {
        listener = null;
        sender.shutdown();
        return 0;
    }

    /**
     * Queues the file: 0, ERROR_NOT_CONNECTED without a session, ERROR_FILE when the file is not there. The pieces
     * go out on the transfer's thread; the device's answer to each ends the file early when it refuses one.
     */
    @Override
    public int startUploadFiles(String albumName, String dirPath, String fileName, String extraName) {
        String id = p2pId;
        if (id == null || sessionId < 0 || !DeviceCmdService.getInstance(context).isConnected(id)) {
            return ERROR_NOT_CONNECTED;
        }
        File file = new File(dirPath, fileName);
        if (!file.isFile()) {
            return ERROR_FILE;
        }
        String name = TextUtils.isEmpty(extraName) ? fileName : extraName;
        cancelled = false;
        sender.execute(() -> send(id, albumName, file, name));
        return 0;
    }

    private void send(String id, String albumName, File file, String name) {
        DorbevoNative p2p = DorbevoNative.getInstance(context);
        long total = file.length();
        long sent = 0;
        int told = -1;
        int code = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[PIECE];
            do {
                if (cancelled) {
                    ThingP2pFileTransSDKManager.getP2pFileTransSDK().log("upload cancelled " + name);
                    return;
                }
                int n = Math.max(in.read(buffer), 0);
                if (n == 0 && total > 0) {
                    code = ERROR_FILE;
                    break;
                }
                byte[] piece = new byte[n];
                System.arraycopy(buffer, 0, piece, 0, n);
                code = p2p.nativeAlbumUploadPart(id, albumName, name, sent, piece, sent + n >= total);
                sent += n;
                int progress = total == 0 ? 100 : (int) (sent * 100 / total) / 5 * 5;
                ThingP2pFileTransListener l = listener;
                if (code >= 0 && progress != told && l != null) {
                    told = progress;
                    l.onFileProgress(TRANS_UPLOAD, progress, name);
                }
            } while (code >= 0 && sent < total);
        } catch (IOException e) {
            code = ERROR_FILE;
        }
        ThingP2pFileTransSDKManager.getP2pFileTransSDK().log("upload " + name + " code " + code);
        ThingP2pFileTransListener l = listener;
        if (l != null) {
            l.onFileFinished(TRANS_UPLOAD, name, 0, code);
            if (code >= 0) {
                l.onFileFinished(TRANS_UPLOAD, name, -1, code);
            }
        }
    }

    @Override
    public int cancelUpDownloadFile() {
        cancelled = true;
        return 0;
    }
}
