/*
 * Keeps one WebSocket at a time behind a status field. connect() reads the address from shared
 * preferences and opens a socket whose Events callbacks feed setStatus and the listeners. send()
 * writes only while connected, and incoming text frames are parsed by toMessage and handed to
 * every listener. The lock on this guards socket and each status change, and callbacks from a
 * socket that has since been replaced are ignored.
 */
package com.calverex.smart.ws.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.bean.WSChannelData;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The channel over OkHttp's WebSocket, to the address kept in the setting {@link #setUrl}. Each
 * frame is a JSON text: one sent carries the {@link WSChannelData}'s requestId, sessionId, type,
 * homeId, options and its block in Base64 as "data"; one received gives a {@link WSChannelMessage}
 * (code, message, requestId, homeId, options, end, Base64 "data"); a binary frame reaches the
 * listeners as it is. Status: 0 not connected (or closed: the close code and reason are told),
 * 1 connecting, 2 connected, 3 failed.
 */
public class WSChannel implements IWSChannel {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_FAILED = 3;
    private static final String TAG = "WSChannel";
    /**
     * setUrl and getUrl share this preferences file name and key.
     */
    private static final String PREFS = "thing_sdk_network";
    private static final String KEY_URL = "ws_channel_url";

    /**
     * Listeners are told from OkHttp's thread while others may add or remove them. Iterating a
     * copy-on-write list works on a snapshot, so such changes never disturb a loop already
     * running.
     */
    private final List<IWSChannelListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so getStatus() can read it without taking the lock.
     */
    private volatile int status = STATUS_NONE;
    private WebSocket socket;

    /** The setting: where the channel's server answers. */
    public static void setUrl(Context ctx, String url) {
        // commit() writes at once, but the address is read only by the next connect(), so an open
        // socket keeps its old address.
        ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_URL, url).commit();
    }

    private static String getUrl() {
        Context ctx = MicroContext.getApplication();
        // Null when there is no Application or no stored address.
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_URL, null);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void add(IWSChannelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void remove(IWSChannelListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void connect() {
        // A no-op while connecting or connected; from NONE or FAILED it opens a new socket.
        if (status == STATUS_CONNECTED || status == STATUS_CONNECTING) {
            return;
        }
        String url = getUrl();
        Request request;
        try {
            // A null or malformed address makes OkHttp's builder throw, which is reported as a
            // failure with code "-1".
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            setStatus(null, STATUS_FAILED, "-1", "no channel address: " + url);
            return;
        }
        setStatus(null, STATUS_CONNECTING, null, null);
        // connect() is synchronized, so a callback's setStatus waits until socket holds this new
        // socket and its check then matches.
        socket = ThingSmartNetWork.getOkHttpClient().newWebSocket(request, new Events());
    }

    @Override
    public boolean send(WSChannelData data) {
        WebSocket ws;
        synchronized (this) {
            // The socket is taken under the lock but written outside it. The method returns false
            // when not connected, for null data, or when OkHttp refuses because the socket is
            // closing or its queue is full.
            ws = status == STATUS_CONNECTED ? socket : null;
        }
        if (ws == null || data == null) {
            return false;
        }
        JSONObject frame = new JSONObject();
        frame.put("requestId", data.getRequestId());
        frame.put("sessionId", data.getSessionId());
        frame.put("type", data.getType());
        frame.put("homeId", data.getHomeId());
        frame.put("options", data.getOptions());
        if (data.getBlock() != null) {
            // NO_WRAP keeps line breaks out of the JSON string; a null block leaves "data" out of
            // the frame.
            frame.put("data", Base64.encodeToString(data.getBlock(), Base64.NO_WRAP));
        }
        return ws.send(frame.toJSONString());
    }

    /** Sets the status of the socket given (null: the current one) and tells the listeners; a replaced socket's news is dropped. */
    private void setStatus(WebSocket from, int newStatus, String errorCode, String errorMsg) {
        synchronized (this) {
            // Example: socket A fails, connect() opens B, then A's late onClosing arrives; from is
            // A but socket is B, so the status and listeners are left alone.
            if (from != null && from != socket) {
                return;
            }
            status = newStatus;
            if (newStatus != STATUS_CONNECTING && newStatus != STATUS_CONNECTED) {
                // NONE and FAILED drop the socket, so send() refuses until a new connect()
                // succeeds.
                socket = null;
            }
        }
        // Listeners run outside the lock, so they may call connect() or send() from the callback.
        for (IWSChannelListener l : listeners) {
            l.statusChanged(newStatus, errorCode, errorMsg);
        }
    }

    private static WSChannelMessage toMessage(String text) {
        // Any RuntimeException thrown here, such as for bad JSON or a non-object, makes onMessage
        // drop the frame.
        JSONObject json = JSONObject.parseObject(text);
        String data = json.getString("data");
        Map<String, String> options = new HashMap<>();
        JSONObject given = json.getJSONObject("options");
        if (given != null) {
            // Each option value is turned into a string, so a nested object arrives as its JSON
            // text.
            for (String key : given.keySet()) {
                options.put(key, given.getString(key));
            }
        }
        // Missing fields get defaults: message and requestId "", homeId 0, end false. A missing or
        // empty "data" gives a null block. Example: {"code":200,"data":""} gives code "200" and no
        // block.
        return new WSChannelMessage(String.valueOf(json.getOrDefault("code", "")), json.getString("message") == null ? "" : json.getString("message"),
                json.getString("requestId") == null ? "" : json.getString("requestId"), TextUtils.isEmpty(data) ? null : Base64.decode(data, Base64.DEFAULT),
                json.getLongValue("homeId"), options, json.getBooleanValue("end"));
    }

    private final class Events extends WebSocketListener {
        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
            setStatus(webSocket, STATUS_CONNECTED, null, null);
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            WSChannelMessage msg;
            try {
                msg = toMessage(text);
            } catch (RuntimeException e) {
                // The bad frame is logged and skipped; the listeners never hear of it.
                L.e(TAG, "not a channel message: " + text);
                return;
            }
            for (IWSChannelListener l : listeners) {
                l.didReceiveMessage(msg);
            }
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
            for (IWSChannelListener l : listeners) {
                // asByteBuffer() hands each listener a read-only view of the frame's bytes.
                l.didReceiveMessage(bytes.asByteBuffer());
            }
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            // 1005 means the peer sent no status code, and OkHttp will not send 1005 itself, so
            // the reply uses 1000. The status then becomes NONE with the peer's code and reason.
            webSocket.close(code == 1005 ? 1000 : code, null);
            setStatus(webSocket, STATUS_NONE, String.valueOf(code), reason);
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
            // A failed handshake with a response reports its HTTP code, for example "401"; with no
            // response the code is "-1". A throwable without a message gives "null".
            setStatus(webSocket, STATUS_FAILED, response == null ? "-1" : String.valueOf(response.code()), String.valueOf(t.getMessage()));
        }
    }
}
