package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;
import com.dorbevo.sdk.device.bean.hub.IRMode;
import com.dorbevo.sdk.device.bean.hub.PirState;
import com.dorbevo.sdk.device.bean.hub.ZoneRect;
import com.dorbevo.sdk.device.listener.OnIRModeListener;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.jni.DorbevoCmdNative;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnAPSendWiFiResultListener;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import com.dorbevo.sdk.listener.OnGetDoorbellInfoListener;
import com.dorbevo.sdk.listener.OnGetPirPlanListener;
import com.dorbevo.sdk.listener.OnGetPirStateListener;
import com.dorbevo.sdk.listener.OnGetQuickReplyMsgListResultListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.listener.OnGetSubCamInfoListener;
import com.dorbevo.sdk.listener.OnGetZoneInfoListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCmdService implements OnConnectStateChangedListener {
    public static final String CODE = "CODE";
    public static final String CONNECT_BROKE = "CONNECT_BROKE";
    public static final String CONNECT_CREATE = "CONNECT_CREATE";
    public static final String CONNECT_EVERY_TIME_CONN_RESULT = "CONNECT_EVERY_TIME_CONN_RESULT";
    public static final String CONNECT_EVERY_TIME_CONN_START = "CONNECT_EVERY_TIME_CONN_START";
    public static final String CONNECT_TYPE = "CONNECT_TYPE";
    public static final String DEVICE_CHANGE_SERVER = "DEVICE_CHANGE_SERVER";
    public static final String MESSAGE = "MESSAGE";
    public static final String START_LIVE_CMD_NOTIFICATION = "START_LIVE_CMD_NOTIFICATION";
    public static final String START_SDCARD_PB_CONNECT_INFO = "START_SDCARD_PB_CONNECT_INFO";
    public static final String START_LIVE_CONNECT_INFO = "START_LIVE_CONNECT_INFO";
    public static final String DEVICE_CONN_LOOP_EXIT = "DEVICE_CONN_LOOP_EXIT";
    public static final String UUID = "UUID";
    public static final String SESSION_ID = "SESSION_ID";
    private static final String TAG = "DeviceCmdService";
    private static volatile DeviceCmdService manage;
    /**
     * 5 * 1000 * 2 gives 10000 milliseconds, ten seconds.
     */
    private final int WAIT_CONN_TIME_MILLIS = 5 * 1000 * 2;
    /**
     * 1 * 1024 * 1024 gives 1048576 bytes, one mebibyte.
     */
    private final int CUS_RINGTONE_SIZE = 1 * 1024 * 1024;

    private Context ctx;
    private OnConnectStateChangedListener connectStateChangedListener;
    /**
     * Per-key counters for ringtone sending. sendTimes holds the number of commands that may be
     * sent and recvTimes the number already answered.
     */
    public static class SendRingItem{
      int  failTimes;
      int  succTimes;
      int  sendTimes;  //可以发送的指令数
      int  recvTimes;  //已经回复的指令数
    }
    /**
     * Keyed by string, one SendRingItem per key; a HashMap, so concurrent writers need outside
     * locking.
     */
    private Map<String,SendRingItem> sendRingToneInfo = new HashMap<>();
    private List<String> apConnList;
    /**
     * Bound to the main looper so every listener callback posted through it runs on the UI thread,
     * whatever thread the native layer calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DorbevoCmdNative cmdNative = null;

    /**
     * The native command layer is created here and reports connection changes back to this object,
     * so only one listener registration exists per process.
     */
    private DeviceCmdService(Context ctx) {
        this.ctx = ctx;
        apConnList = new ArrayList<>();
        cmdNative = new DorbevoCmdNative(ctx);
        cmdNative.setOnConnectStateChangedListener(this);
    }

    public static DeviceCmdService getInstance(Context ctx) {
        // A context is required only for the first call. Once the instance exists, a null context
        // is accepted and the stored context is reused.
        if (manage == null && ctx == null) {
            throw new NullPointerException("Parameter is invalid");
        }

        // Double-checked locking; the field is volatile so a second thread never sees a partly
        // built instance.
        if (manage == null) {
            synchronized (DeviceCmdService.class) {
                if (manage == null) {
                    manage = new DeviceCmdService(ctx);
                }
            }
        }

        return manage;
    }

    /**
     * The native result is re-posted to the main thread; the SSID returned with it is dropped and
     * only the return code reaches the listener.
     */
    public void apNetCfgV2(String ssid, final OnActionResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPNetCfgV2(ssid, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(final int ret, final String ssid) {
                // Posting means the listener runs after this method has returned, never
                // synchronously, and a null listener is ignored at delivery time.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(ret);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null list returns false with no native call. An empty list still calls the native layer
     * with a zero-length array.
     */
    public boolean apNewConn(List<DeviceConnInfo> connInfos) {
        if (connInfos == null) {
            return false;
        }
        DeviceConnInfo connInfo;
        int ret;
        // The array is sized from the list once and filled in list order, so the native layer
        // receives the connections in the same order the caller supplied them.
        DeviceConnInfo[] ddArrays = new DeviceConnInfo[connInfos.size()];
        for (int i = 0; i < connInfos.size(); i++) {
            // Every UUID is recorded as an AP connection before the native call runs, so it stays
            // in the list even when the native call returns non-zero. Later getters then take the
            // AP path for it.
            apConnList.add(connInfos.get(i).getUuid());
            connInfo = connInfos.get(i);
            ddArrays[i] = connInfo;

        }
        ret = DorbevoNative.getInstance(ctx).nativeAPNewConns(ddArrays);
        // Only a native return of 0 counts as success.
        return ret == 0 ? true : false;
    }

    public boolean apRemoveConn(String uuid) {
        // The UUID is removed from the AP list before the empty check. Only the first matching
        // entry goes, so a UUID added twice by apNewConn stays listed once.
        for (int i = 0; i < apConnList.size(); i++) {
            if (apConnList.get(i).equals(uuid)) {
                apConnList.remove(i);
                break;
            }
        }
        // An empty or null UUID never reaches the native layer; the call reports false instead.
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        int ret = DorbevoNative.getInstance(ctx).nativeAPRemoveConn(uuid);
        return ret == 0 ? true : false;
    }

    public void camGetAIMode(final String uuid, final OnSwitchStateListener listener) {
        // UUIDs registered through apNewConn skip checkConn and query the device directly with the
        // AP flag set to true. All other UUIDs must first pass checkConn, and the query runs with
        // the flag false.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetAIMode(uuid,true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int ret, final int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // a state of 4 means the switch is on
                                listener.onStateInfo(ret, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int ret) {
                    // A checkConn result of -1 is treated as no connection. The listener is called
                    // at once with -1 and an off state, without the native query.
                    if (ret == -1) {
                        if (listener != null) {
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetAIMode(uuid,false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int ret, final int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(ret, state == 4);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void camGetDoorbellInfo(final String uuid, final OnGetDoorbellInfoListener listener) {
        // Each doorbell, zone and sensor getter below follows one pattern. checkConn runs first;
        // -1 short-circuits to the listener with a default value; otherwise the native query runs,
        // and its answer is posted to the main thread.
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        // The connection-failure path calls the listener directly on whatever
                        // thread checkConn uses, unlike the success path, which always posts
                        // through the handler.
                        listener.onInfo(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetDoorbellInfo(uuid, new OnGetDoorbellInfoListener() {
                        @Override
                        public void onInfo(final int ret, final DoorbellInfo info) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onInfo(ret, info);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetDoorbellInfoV2(final String uuid, final OnGetDoorbellInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onInfo(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetDoorbellInfoV2(uuid, new OnGetDoorbellInfoListener() {
                        @Override
                        public void onInfo(final int ret, final DoorbellInfo info) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onInfo(ret, info);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetDoorbellPressAudio(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    // The listener receives the checkConn result captured from the enclosing
                    // callback, not the result argument of this inner callback.
                    DorbevoNative.getInstance(ctx).nativeCamGetDoorbellPressAudio(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int on) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onStateInfo(ret, on == 4);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetDoorbellQuickReplyMsgList(final String uuid, final OnGetQuickReplyMsgListResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onResult(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetQuickReplyMsgList(uuid, new OnGetQuickReplyMsgListResultListener() {
                        @Override
                        public void onResult(final int ret, final String[] msgs) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(ret, msgs);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetFDMode(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetFDMode(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int on) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // Here the inner native result is the code passed on to
                                        // the listener.
                                        listener.onStateInfo(result, on == 4);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetIR(final String uuid, final OnIRModeListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetIR(uuid,true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int ret, final int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The raw integer state is mapped through IRMode.getIRMode before
                                // delivery.
                                listener.onIR(ret, IRMode.getIRMode(state));
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int ret) {
                    if (ret == -1) {
                        if (listener != null) {
                            // On connection failure the listener gets -1 together with IR_MODE_OFF
                            // rather than null, so callers always receive a non-null mode on this
                            // path.
                            listener.onIR(-1, IRMode.IR_MODE_OFF);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetIR(uuid,false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int ret, final int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onIR(ret, IRMode.getIRMode(state));
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void camGetInfo(final String uuid, final OnGetSubCamInfoListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeCamGetInfo(uuid,true, new OnGetSubCamInfoListener() {

                @Override
                public void onSubCamInfo(final int ret, final CameraInfo camInfo) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSubCamInfo(ret, camInfo);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int ret) {
                    if (ret == -1) {
                        if (listener != null) {
                            // A null CameraInfo accompanies -1 when the connection check fails;
                            // listeners must handle a null info.
                            listener.onSubCamInfo(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeCamGetInfo(uuid,false, new OnGetSubCamInfoListener() {

                            @Override
                            public void onSubCamInfo(final int ret, final CameraInfo camInfo) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onSubCamInfo(ret, camInfo);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void camGetPDMode(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetPDMode(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int on) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onStateInfo(result, on == 4);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetPDZone(final String uuid, final OnGetZoneInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onGetZoneResult(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetPDZone(uuid, new OnGetZoneInfoListener() {
                        @Override
                        public void onGetZoneResult(final int result, final ZoneRect[] zoneRects) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // The zones are delivered with the checkConn result, ret,
                                        // rather than the native result.
                                        listener.onGetZoneResult(ret, zoneRects);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetPIRMode(final String uuid, final OnGetPirStateListener listener) {
        if (apConnList.contains(uuid)) {
            // PIR mode follows the same AP-list split as the IR, AI and camera-info getters: a
            // direct query with true for AP UUIDs, and checkConn followed by a query with false
            // otherwise.
            DorbevoNative.getInstance(ctx).nativeGetPIRMode(uuid,true, new OnGetPirStateListener() {
                @Override
                public void onGetPirState(final int result, final PirState pirState) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetPirState(result, pirState);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int ret) {
                    if (ret == -1) {
                        if (listener != null) {
                            // On failure the PirState is null, so listeners must check it before
                            // use.
                            listener.onGetPirState(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetPIRMode(uuid,false, new OnGetPirStateListener() {
                            @Override
                            public void onGetPirState(final int result, final PirState pirState) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetPirState(result, pirState);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void camGetPIRPlan(final String uuid, final OnGetPirPlanListener listener) {
        if (apConnList.contains(uuid)) {
            // The plan arrives as a boolean array from the native layer and is forwarded
            // unchanged.
            DorbevoNative.getInstance(ctx).nativeGetPIRPlan(uuid,true, new OnGetPirPlanListener() {
                @Override
                public void onGetPirPlan(final int result, final boolean[] states) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetPirPlan(result, states);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int ret) {
                    if (ret == -1) {
                        if (listener != null) {
                            // A null array accompanies -1 when no connection could be made.
                            listener.onGetPirPlan(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetPIRPlan(uuid,false, new OnGetPirPlanListener() {
                            @Override
                            public void onGetPirPlan(final int result, final boolean[] states) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetPirPlan(result, states);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    public void camGetPirDistance(final String uuid, final OnGetStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        // Distance and power frequency report 0 as the value when the connection
                        // check fails. A listener has to test the code, because 0 alone does not
                        // mark failure.
                        listener.onGetStateResult(-1, 0);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetPirDistance(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int distance) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // The code passed on is the checkConn result, not the
                                        // native result.
                                        listener.onGetStateResult(ret, distance);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void camGetPowerFreq(final String uuid, final OnGetStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onGetStateResult(-1, 0);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetPowerFreq(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int freq) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // As with distance, the forwarded code is the outer
                                        // checkConn result while the value comes from the native
                                        // callback.
                                        listener.onGetStateResult(ret, freq);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

}
