/*
 * Bridges connection events to an OnConnectStateChangedListener on the Android main thread. The
 * constructor creates an EventHandler on the main Looper and registers a weak reference to itself
 * with DorbevoNative through nativeSetConnNotify. The static postEventFromNative receives that
 * reference back as a plain Object and queues a Message carrying an event code, two ints and a
 * byte payload; postEventFromJave queues the same kind of message from Java. EventHandler decodes
 * the payload into a string and dispatches on the event code to the registered listener.
 * connectDorbevoDevice and connectDorbevoDeviceList forward connection requests to DorbevoNative.
 */
package com.dorbevo.sdk.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import com.dorbevo.sdk.log.NLog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DorbevoCmdNative {
    /**
     * Passed to DorbevoNative.getInstance on every native call.
     */
    private Context ctx;

    private static String TAG = DorbevoCmdNative.class.getName();
    private OnConnectStateChangedListener connectStateChangedListener;
    /**
     * Bound to the main Looper, so every listener callback runs on the main thread, whichever
     * thread queued the event.
     */
    private EventHandler mEventHandler;

    public DorbevoCmdNative(Context ctx) {
        this.ctx = ctx;
        Looper looper = Looper.getMainLooper();
        mEventHandler = new EventHandler(looper, this);
        // Only a weak reference is registered, so the native side does not keep this object alive;
        // events that arrive after it has been collected are dropped in postEventFromNative.
        DorbevoNative.getInstance(ctx).nativeSetConnNotify(new WeakReference<DorbevoCmdNative>(this));
    }

    /**
     * Does no dispatch itself: it only logs and enqueues, so it can run on any thread. A null
     * reference is logged and ignored, and a cleared reference is ignored without logging.
     */
    private static void postEventFromNative(Object dorbevoCmdNativeRef, int what,
                                            int arg1, int arg2, byte[] obj) {
        if (dorbevoCmdNativeRef == null) {
            NLog.e(TAG, "dorbevoCmdNativeRef is NULL");
            return;
        }

        NLog.i(TAG, String.format("what: %d arg1: %d arg2: %d", what, arg1, arg2));
        // The cast assumes the Object is the WeakReference that was registered in the constructor.
        DorbevoCmdNative dorbevoCmdNative = (DorbevoCmdNative) ((WeakReference) dorbevoCmdNativeRef).get();
        if (dorbevoCmdNative == null) {
            return;
        }

        if (dorbevoCmdNative.mEventHandler != null) {
            Message m = dorbevoCmdNative.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            dorbevoCmdNative.mEventHandler.sendMessage(m);
        }

    }

    public void connectDorbevoDevice(DeviceConnInfo deviceConnInfo) {
        // A null info is ignored instead of being passed to native code.
        if (deviceConnInfo != null) {
            DorbevoNative.getInstance(ctx).nativeDeviceConnDorbevo(deviceConnInfo);
        }
    }

    public void connectDorbevoDeviceList(List<DeviceConnInfo> deviceConnInfoList) {
        // Copies the list into an array for the native call. An empty list sends an empty array,
        // and a null list throws NullPointerException.
        DeviceConnInfo[] arr = new DeviceConnInfo[deviceConnInfoList.size()];
        for (int i = 0; i < deviceConnInfoList.size(); i++) {
            arr[i] = deviceConnInfoList.get(i);
        }

        DorbevoNative.getInstance(ctx).nativeDeviceConnDorbevoList(arr);
    }

    /**
     * Java-side counterpart of postEventFromNative. For the event codes that handleMessage
     * handles, obj must be a byte[] or null, because it is cast to byte[].
     */
    public void postEventFromJave(int what,
                                  int arg1, int arg2, Object obj) {
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mEventHandler.sendMessage(m);
        }

    }


    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns off
     * dispatch.
     */
    public void setOnConnectStateChangedListener(OnConnectStateChangedListener connectStateChangedListener) {
        this.connectStateChangedListener = connectStateChangedListener;
    }

    /**
     * Static nested class with a weak back-reference so queued messages do not keep the owning
     * DorbevoCmdNative reachable.
     */
    public static class EventHandler extends Handler {

        private WeakReference<DorbevoCmdNative> weakCmdNative;

        public EventHandler(Looper looper, DorbevoCmdNative dorbevoCmdNative) {
            super(looper);
            this.weakCmdNative = new WeakReference<>(dorbevoCmdNative);
        }

        /**
         * Decodes with the platform default charset. A null payload becomes an empty string, so
         * listeners never receive null from this method.
         */
        private String formatByte(byte[] obj) {
            if (obj == null) {
                return new String();
            }

            return new String(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops the message if the owner was collected between queuing and handling.
            if (weakCmdNative == null || weakCmdNative.get() == null) {
                NLog.e("CmdNative", String.format("weakCmdNative is %s weakCmdNative.get() is %s", (weakCmdNative == null ? "NULL" : "NOT NULL"), weakCmdNative.get() == null ? "NULL" : "NOT NULL"));
                return;
            }

            if (weakCmdNative == null || weakCmdNative.get() == null) {
                NLog.e("DorbevoCmdNative", String.format("weakCmdNative is %s, weakCmdNative.get is%s", (weakCmdNative == null ? "NULL" : "NOT NULL"), (weakCmdNative.get() == null ? "NULL" : "NOT NULL")));
                return;
            }

            // connection event codes posted by the native layer
            switch (msg.what) {
                // 522 and 523 pass only the decoded payload, to onDisconnected and onConnected.
                case 522:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        weakCmdNative.get().connectStateChangedListener.onDisconnected(formatByte((byte[]) msg.obj));
                    }
                    break;
                case 523:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        weakCmdNative.get().connectStateChangedListener.onConnected(formatByte((byte[]) msg.obj));
                    }
                    break;
                case 526: {
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        // The payload is expected to be a JSON object with "uuid", "code" and
                        // "msg" keys.
                        String jsonStr = formatByte((byte[]) msg.obj);
                        String uid = null;
                        String msgStr = null;
                        int code = 0;

                        // A parse failure leaves any fields already read as they were and the rest
                        // at their defaults. For example, a payload with uuid and code but no msg
                        // yields that uid and code with msgStr null. The listener is called in
                        // every case.
                        try {
                            JSONObject obj = new JSONObject(jsonStr);
                            uid = (String) obj.get("uuid");
                            code = (Integer) obj.get("code");
                            msgStr = (String) obj.get("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        weakCmdNative.get().connectStateChangedListener.onStartLiveResult(uid, code, msgStr);
                    }
                }
                break;
                case 527:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        // arg1 and arg2 are forwarded unchanged alongside the decoded payload.
                        weakCmdNative.get().connectStateChangedListener.onEveryConnectTimeResult(formatByte((byte[]) msg.obj), msg.arg1, msg.arg2);
                    }
                    break;
                case 528:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        // Only arg1 is forwarded for this event.
                        weakCmdNative.get().connectStateChangedListener.onEveryConnectTimeStart(formatByte((byte[]) msg.obj), msg.arg1);
                    }
                    break;
                case 529:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        weakCmdNative.get().connectStateChangedListener.onChangeServer(formatByte((byte[]) msg.obj));
                    }
                    break;
                case 530:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        weakCmdNative.get().connectStateChangedListener.onConnLoopExit(formatByte((byte[]) msg.obj));
                    }
                    break;
                case 531:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        // 531 and 532 forward the payload and both ints, in the same way as 527.
                        weakCmdNative.get().connectStateChangedListener.onStartLiveConnectionInfo(formatByte((byte[]) msg.obj), msg.arg1, msg.arg2);
                    }
                    break;
                case 532:
                    if (weakCmdNative.get().connectStateChangedListener != null) {
                        weakCmdNative.get().connectStateChangedListener.onStartSDCardPlaybackConnectionInfo(formatByte((byte[]) msg.obj), msg.arg1, msg.arg2);
                    }
                default:
                    break;
            }
        }
    }

}
