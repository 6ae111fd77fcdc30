/*
 * Turns camera, doorbell and hub commands into asynchronous calls on native bindings, through one
 * process-wide instance that also relays connection events. Most commands first run checkConn. It
 * polls the native connection state on an io thread for up to ten seconds and answers 0 or -1 on
 * the main thread. On -1 the listener gets a failure value; otherwise the native command runs and
 * its reply is posted to the main looper. Uuids registered by apNewConn sit in apConnList, and
 * many commands send those straight to AP-mode native calls without the check. Switches travel to
 * and from native as 4 for on and 5 for off.
 */
package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.dorbevo.sdk.base.SDKDataAPI;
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
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dorbevo.sdk.device.bean.APNetCfg;
import com.dorbevo.sdk.device.bean.APPairStatus;
import com.dorbevo.sdk.device.bean.AlarmSoundRequest;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.BatteryInfo;
import com.dorbevo.sdk.device.bean.DevAllSettings;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.DevInfo;
import com.dorbevo.sdk.device.bean.DorbevoHotspot;
import com.dorbevo.sdk.device.bean.DorbevoMediaMode;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.bean.ICRMode;
import com.dorbevo.sdk.device.bean.ImgItem;
import com.dorbevo.sdk.device.bean.LedBrightness;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.MotionDetectLevel;
import com.dorbevo.sdk.device.bean.PTZControlType;
import com.dorbevo.sdk.device.bean.PirStateV2;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.SDCardInfo;
import com.dorbevo.sdk.device.bean.SoundDetectLevel;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.device.bean.WifiSingleInfo;
import com.dorbevo.sdk.device.bean.hub.ComboUpgradeInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;
import com.dorbevo.sdk.device.bean.hub.PirPlan;
import com.dorbevo.sdk.device.listener.OnDeviceCardInfoListener;
import com.dorbevo.sdk.device.listener.OnDeviceFormatInfoListener;
import com.dorbevo.sdk.device.listener.OnICRModeListener;
import com.dorbevo.sdk.device.listener.OnMotionDetectLevelListener;
import com.dorbevo.sdk.device.listener.OnMotionDetectPlanListener;
import com.dorbevo.sdk.device.listener.OnSoundDetectLevelListener;
import com.dorbevo.sdk.device.listener.OnSoundDetectPlanListener;
import com.dorbevo.sdk.listener.OnAPPairStatusResultListener;
import com.dorbevo.sdk.listener.OnGetAlertPlanListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.listener.OnGetBatteryListener;
import com.dorbevo.sdk.listener.OnGetDevInfoListener;
import com.dorbevo.sdk.listener.OnGetDoorbellHubInfoListener;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;
import com.dorbevo.sdk.listener.OnGetHotspotListener;
import com.dorbevo.sdk.listener.OnGetHubInfoListener;
import com.dorbevo.sdk.listener.OnGetImgListListener;
import com.dorbevo.sdk.listener.OnGetLedBrightnessListener;
import com.dorbevo.sdk.listener.OnGetMTAreaListener;
import com.dorbevo.sdk.listener.OnGetMediaModeListener;
import com.dorbevo.sdk.listener.OnGetPirStateV2Listener;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;
import com.dorbevo.sdk.listener.OnGetSDCardInfoListener;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;
import com.dorbevo.sdk.listener.OnGetSpeakerInfoListener;
import com.dorbevo.sdk.listener.OnGetTimeListener;
import com.dorbevo.sdk.listener.OnGetTimeStampListener;
import com.dorbevo.sdk.listener.OnGetWifiSingleInfoListener;
import com.dorbevo.sdk.log.NLog;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeviceCmdService implements OnConnectStateChangedListener {
    /**
     * Action names for the local broadcasts sent by the connection callbacks near the end of the
     * class. Those callbacks build their intents from string literals with these same values, so
     * renaming a constant here does not change what is broadcast.
     */
    public static final String CODE = "CODE";
    public static final String CONNECT_BROKE = "CONNECT_BROKE";
    public static final String CONNECT_CREATE = "CONNECT_CREATE";
    public static final String CONNECT_EVERY_TIME_CONN_RESULT = "CONNECT_EVERY_TIME_CONN_RESULT";
    public static final String CONNECT_EVERY_TIME_CONN_START = "CONNECT_EVERY_TIME_CONN_START";
    /**
     * CONNECT_TYPE, CODE and MESSAGE are extra keys, not actions. CODE carries the result in the
     * per-attempt result and start-live notices, and MESSAGE appears only in the start-live
     * notice.
     */
    public static final String CONNECT_TYPE = "CONNECT_TYPE";
    public static final String DEVICE_CHANGE_SERVER = "DEVICE_CHANGE_SERVER";
    public static final String MESSAGE = "MESSAGE";
    public static final String START_LIVE_CMD_NOTIFICATION = "START_LIVE_CMD_NOTIFICATION";
    public static final String START_SDCARD_PB_CONNECT_INFO = "START_SDCARD_PB_CONNECT_INFO";
    public static final String START_LIVE_CONNECT_INFO = "START_LIVE_CONNECT_INFO";
    public static final String DEVICE_CONN_LOOP_EXIT = "DEVICE_CONN_LOOP_EXIT";
    /**
     * UUID and SESSION_ID are also extra keys. Every broadcast carries UUID, and only the live and
     * SD-card playback connection-info broadcasts add SESSION_ID.
     */
    public static final String UUID = "UUID";
    public static final String SESSION_ID = "SESSION_ID";
    /**
     * The log calls in this class pass the same text as a literal instead of reading this
     * constant.
     */
    private static final String TAG = "DeviceCmdService";
    /**
     * Holds the singleton. It is volatile so the double-checked creation in getInstance publishes
     * a fully constructed instance to threads that read it without the lock.
     */
    private static volatile DeviceCmdService manage;
    /**
     * Evaluates to 10,000 ms, the same span as the literal timeout in the polling loop of
     * checkConn.
     */
    private final int WAIT_CONN_TIME_MILLIS = 5 * 1000 * 2;
    /**
     * Evaluates to 1,048,576 bytes, the same value as the literal size cap on the file in
     * camSendQuickReplyMsg.
     */
    private final int CUS_RINGTONE_SIZE = 1 * 1024 * 1024;

    /**
     * The context given when the singleton was built. Every DorbevoNative lookup and every local
     * broadcast in this class uses it for the life of the instance.
     */
    private Context ctx;
    /**
     * The single optional observer of connection events. Each connection callback broadcasts first
     * and then forwards to it when it is set, and setOnConnectStateChangedListener replaces it
     * rather than adding a second one.
     */
    private OnConnectStateChangedListener connectStateChangedListener;
    /**
     * Per-device counters for one chunked upload in camSendQuickReplyMsg. They track chunks handed
     * to native, replies received, and how many replies succeeded or failed. The upload reports
     * once recvTimes has caught up with sendTimes, giving -1 if failTimes is above zero.
     */
    public static class SendRingItem{
      int  failTimes;
      int  succTimes;
      int  sendTimes;  //可以发送的指令数
      int  recvTimes;  //已经回复的指令数
    }
    /**
     * Upload counters keyed by device uuid. A new upload to the same uuid reuses the existing
     * entry and zeroes all four counts before its first chunk is sent.
     */
    private Map<String,SendRingItem> sendRingToneInfo = new HashMap<>();
    /**
     * Uuids registered through apNewConn. Membership here decides whether a command uses the
     * immediate AP-mode native call or waits on checkConn. Entries leave only through apRemoveConn
     * or destroyAllConn.
     */
    private List<String> apConnList;
    /**
     * Bound to the main looper. Every native reply in this class is posted through it so caller
     * listeners run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The command native object built in the constructor, with this service registered as its
     * connection-state listener. It is used only by the two connecDorbevoDevice overloads.
     */
    private DorbevoCmdNative cmdNative = null;

    /**
     * Private, so instances come only from getInstance. Registering this object on cmdNative is
     * what routes native connection events into the onX callbacks at the end of the class.
     */
    private DeviceCmdService(Context ctx) {
        this.ctx = ctx;
        // the SDK's context for the jobs that read it (DeviceCmdApi, the presenter, the connection cache)
        SDKDataAPI.getInstance().context = ctx.getApplicationContext();
        apConnList = new ArrayList<>();
        cmdNative = new DorbevoCmdNative(ctx);
        cmdNative.setOnConnectStateChangedListener(this);
    }

    /**
     * Returns the one instance and builds it on the first call. ctx may be null only once the
     * instance exists, and any context passed after creation is ignored. For example,
     * getInstance(activity) creates the service and a later getInstance(null) returns that same
     * object. A getInstance(null) before any creation throws NullPointerException.
     */
    public static DeviceCmdService getInstance(Context ctx) {
        if (manage == null && ctx == null) {
            throw new NullPointerException("Parameter is invalid");
        }

        if (manage == null) {
            // Double-checked locking. The second null test inside the class lock stops two threads
            // that both saw null from each building an instance.
            synchronized (DeviceCmdService.class) {
                if (manage == null) {
                    manage = new DeviceCmdService(ctx);
                }
            }
        }

        return manage;
    }

    /**
     * Sends the ssid through the native AP network-config V2 call, with no connection check or AP
     * registration needed. Only the result code reaches the listener; the ssid echoed in the
     * native callback is dropped.
     */
    public void apNetCfgV2(String ssid, final OnActionResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPNetCfgV2(ssid, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(final int ret, final String ssid) {
                // Posted so the listener runs on the main thread, whatever thread the native layer
                // answers on.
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
     * Registers devices for AP-mode commands and opens their native AP connections in one batch.
     * The whole list goes to native as an array in input order. The method returns true only when
     * the native call returns 0. A null list returns false without touching state, while an empty
     * list still reaches native with an empty array. Elements must be non-null, because getUuid is
     * called on each one.
     */
    public boolean apNewConn(List<DeviceConnInfo> connInfos) {
        if (connInfos == null) {
            return false;
        }
        DeviceConnInfo connInfo;
        int ret;
        DeviceConnInfo[] ddArrays = new DeviceConnInfo[connInfos.size()];
        for (int i = 0; i < connInfos.size(); i++) {
            // The contains test keeps apConnList free of duplicates. This holds when the same uuid
            // is registered twice or appears twice within one batch.
            if (!apConnList.contains(connInfos.get(i).getUuid())) {
                apConnList.add(connInfos.get(i).getUuid());
            }
            connInfo = connInfos.get(i);
            ddArrays[i] = connInfo;

        }
        // Uuids were already added to apConnList above, so they stay registered even if this
        // native call returns non-zero. Later commands for them will still take the AP path.
        ret = DorbevoNative.getInstance(ctx).nativeAPNewConns(ddArrays);
        return ret == 0 ? true : false;
    }

    /**
     * Drops a device from the AP set and closes its native AP connection, returning true only when
     * the native call returns 0. A null or empty uuid returns false without any native call. A
     * null uuid never matches a list entry, because equals(null) is false.
     */
    public boolean apRemoveConn(String uuid) {
        // The UUID is removed from the AP list before the empty check. Only the first matching
        // entry goes; apNewConn lists each UUID once.
        for (int i = 0; i < apConnList.size(); i++) {
            if (apConnList.get(i).equals(uuid)) {
                apConnList.remove(i);
                break;
            }
        }
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }

        int ret = DorbevoNative.getInstance(ctx).nativeAPRemoveConn(uuid);
        return ret == 0 ? true : false;
    }

    /**
     * Reads the AI mode switch. An AP-registered uuid is queried at once with the AP flag true;
     * any other uuid waits for checkConn and is queried with the flag false. Both paths post the
     * native code with a boolean that is true only for state 4. A failed check gives (-1, false).
     */
    public void camGetAIMode(final String uuid, final OnSwitchStateListener listener) {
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
            // checkConn already delivers on the main thread, so this failure branch calls the
            // listener directly instead of going through the handler.
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int ret) {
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

    /**
     * Fetches doorbell details after checkConn; there is no AP shortcut here. A failed check gives
     * (-1, null). Otherwise the native code and DoorbellInfo object are posted to the main thread
     * unchanged.
     */
    public void camGetDoorbellInfo(final String uuid, final OnGetDoorbellInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int ret) {
                if (ret == -1) {
                    if (listener != null) {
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

    /**
     * Follows the same flow as camGetDoorbellInfo but issues the native V2 request. The listener
     * type and the (-1, null) failure value are identical, so the two are interchangeable from the
     * caller's side.
     */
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

    /**
     * Reads the doorbell press-audio switch after checkConn, with no AP shortcut. Native state 4
     * is reported as true and any other value as false. A failed check gives (-1, false).
     */
    public void camGetDoorbellPressAudio(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int ret) {
                if (ret == -1) {
                    if (listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    // The listener receives the result argument of this inner callback.
                    DorbevoNative.getInstance(ctx).nativeCamGetDoorbellPressAudio(uuid, new OnGetStateListener() {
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

    /**
     * Lists the quick-reply messages stored on the doorbell after checkConn. The String array from
     * native is handed on as received, with null possible. A failed check gives (-1, null).
     */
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

    /**
     * Reads the FD mode switch after checkConn, with no AP shortcut. Native state 4 maps to true
     * and every other value to false. A failed connection check gives (-1, false).
     */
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

    /**
     * Reads the IR mode and maps the native int through IRMode.getIRMode. AP-registered devices
     * are queried directly with the AP flag true; others go through checkConn and use false. A
     * failed check reports IRMode.IR_MODE_OFF with code -1, so callers must test the code before
     * trusting the mode.
     */
    public void camGetIR(final String uuid, final OnIRModeListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetIR(uuid,true, new OnGetStateListener() {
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
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int ret) {
                    if (ret == -1) {
                        if (listener != null) {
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

    /**
     * Fetches sub-camera information. AP devices are queried at once with the flag true; other
     * uuids wait on checkConn and use false. The CameraInfo object is posted as received, and a
     * failed check gives (-1, null).
     */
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

    /**
     * Reads the PD mode switch after checkConn, with no AP path. State 4 reads as on. A failed
     * check gives (-1, false).
     */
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

    /**
     * Reads the PD zone rectangles after checkConn, with no AP path. The ZoneRect array is
     * forwarded as native returns it. On a failed check the listener receives -1 with a null
     * array.
     */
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
                                        // The zones are delivered with the native result.
                                        listener.onGetZoneResult(result, zoneRects);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the PIR state object, at once for AP-registered devices and after checkConn for the
     * rest. The AP flag passed to native matches the branch taken. A failed check gives (-1,
     * null).
     */
    public void camGetPIRMode(final String uuid, final OnGetPirStateListener listener) {
        if (apConnList.contains(uuid)) {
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

    /**
     * Reads the PIR schedule, which native returns as a boolean array. The array reference is
     * handed on as received, with no length check here. AP devices skip checkConn, and a failed
     * check gives (-1, null).
     */
    public void camGetPIRPlan(final String uuid, final OnGetPirPlanListener listener) {
        if (apConnList.contains(uuid)) {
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

    /**
     * Reads the PIR distance after checkConn, with no AP path. A failed check reports (-1, 0), so
     * a distance of 0 must be read together with the code.
     */
    public void camGetPirDistance(final String uuid, final OnGetStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int ret) {
                if (ret == -1) {
                    if (listener != null) {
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
                                        // The code passed on is the native result.
                                        listener.onGetStateResult(result, distance);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the power-frequency value after checkConn, with no AP path. On a failed check the
     * listener gets (-1, 0).
     */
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
                                        // As with distance, the forwarded code and the value both
                                        // come from the native callback.
                                        listener.onGetStateResult(result, freq);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }


    /**
     * Reads recording dates after checkConn. It uses the same native call that getSDcardRecDay
     * uses for AP devices, but always passes the AP flag as false and has no AP shortcut. A failed
     * check gives (-1, null, 0). Otherwise the code, date array and day count are posted
     * unchanged.
     */
    public void camGetRecDates(final String uuid, final OnGetRecDatesListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onRecDates(-1, null, 0);
                } else {
                    DorbevoNative.getInstance(ctx).nativeGetRecDates(uuid, false, new OnGetRecDatesListener() {
                        @Override
                        public void onRecDates(final int code, final int[] recDates, final int totalDays) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onRecDates(code, recDates, totalDays);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Lists SD-card record fragments for the given time value after checkConn. time goes to native
     * unchanged, and the RecordFragment array is forwarded as received. A failed check gives (-1,
     * null).
     */
    public void camGetRecList(final String uuid, final int time, final OnGetSdcardRecordListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onGetSdcardRecordInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetRecList(uuid, time, new OnGetSdcardRecordListener() {
                        @Override
                        public void onGetSdcardRecordInfo(final int result, final RecordFragment[] fragments) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onGetSdcardRecordInfo(result, fragments);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the tamper switch after checkConn, with no AP path. State 4 is reported as on, and a
     * failed check gives (-1, false).
     */
    public void camGetTamper(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetTamper(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onStateInfo(result, state == 4);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the video-rotate switch after checkConn. The boolean is true only for native state 4.
     * A failed check gives (-1, false).
     */
    public void camGetVidRotate(final String uuid, final OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamGetVidRotate(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onStateInfo(result, state == 4);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the camera to reboot after checkConn and relays the native result code. A -1 coming
     * from the failed-check branch means no reboot request was sent.
     */
    public void camReboot(final String uuid, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamReboot(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Uploads a local audio file to a quick-reply slot in 1024-byte chunks after checkConn. It
     * reports 0 when every chunk reply succeeded and -1 otherwise. Checks run in this order:
     * connection; non-empty path and name with slot >= 0; file size in 1..1,048,576 bytes;
     * non-empty uuid. Each failure logs and answers -1 once. For example, a 2,500-byte file goes
     * out as three chunks at offsets 0, 1024 and 2048, of 1024, 1024 and 452 bytes.
     */
    public void camSendQuickReplyMsg(final String uuid, final String path, final String name, final int slot, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    // slot only has to be zero or more; no upper bound is checked here.
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name) || slot < 0) {
                        NLog.e("DeviceCmdService", "parameter error -> path:" + path + " name:" + name + " index:" + slot);
                        if (listener != null) listener.onResult(-1);
                        return;
                    }

                    try {
                        File f = new File(path);
                        // File.length returns 0 for a missing file, so a wrong path lands in the
                        // zero-size branch below rather than throwing. The length is cast to int
                        // before the 1,048,576 limit is tested.
                        int fileSize = (int) f.length();
                        if (fileSize > 1048576) {
                            NLog.e("DeviceCmdService", "file size " + fileSize + " is more larger than max size 1048576");
                            if (listener != null) listener.onResult(-1);
                            return;
                        }
                        if (fileSize <= 0) {
                            NLog.e("DeviceCmdService", "file size " + fileSize + " is zero");
                            if (listener != null) listener.onResult(-1);
                            return;
                        }

                        // The uuid is checked only after the file has been validated, so an empty
                        // uuid still costs a file-length lookup.
                        if (TextUtils.isEmpty(uuid)) {
                            NLog.e("DeviceCmdService", "uuid is invalid");
                            if (listener != null) listener.onResult(-1);
                            return;
                        }
                        // The counters are zeroed before the first chunk goes out. The entry is
                        // put back into the map because the reply handlers look it up by uuid.
                        SendRingItem item;
                        if (!sendRingToneInfo.containsKey(uuid)) {
                            item = new SendRingItem();
                        } else {
                            item = sendRingToneInfo.get(uuid);
                        }
                        item.sendTimes = 0;
                        item.recvTimes = 0;
                        item.succTimes = 0;
                        item.failTimes = 0;
                        sendRingToneInfo.put(uuid, item);
                        try (FileInputStream fis = new FileInputStream(f)) {
                        // sendLen is the chunk size. sendOffset marks where each chunk starts in
                        // the file and advances by the bytes actually read, so only the final
                        // chunk can be shorter than 1024.
                        int sendLen = 1024;
                        int sendOffset = 0;
                        int step = 0;
                        byte[] buff = new byte[sendLen];
                        // The file is sent in 1024-byte chunks; the listener is called once every chunk is answered.
                        while ((step = fis.read(buff, 0, buff.length)) > 0) {
                            // sendTimes is raised before each native send, so it counts chunks
                            // handed to native, not chunks answered.
                            SendRingItem item2 = sendRingToneInfo.get(uuid);
                            if (item2 != null) {
                                item2.sendTimes++;
                                sendRingToneInfo.put(uuid, item2);
                            }
                            NLog.e("DeviceCmdService", "Send times " + item2.sendTimes);
                            // Each send carries the whole-file size, this chunk's offset and
                            // length, the slot, the name and the shared buffer. It also passes the
                            // fixed value 59 straight to native.
                            DorbevoNative.getInstance(ctx).nativeCamSendQuickReplyMsg(uuid, 59, slot, name, fileSize, sendOffset, step, buff, new OnActionResultListener() {
                                @Override
                                public void onResult(final int code) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This whole method body runs inside checkConn's
                                            // main-thread callback, and the handler is bound to
                                            // the main looper. These posted updates therefore
                                            // cannot run until the send loop has finished, by
                                            // which point sendTimes holds the full chunk count.
                                            SendRingItem item2 = sendRingToneInfo.get(uuid);
                                            item2.recvTimes++;
                                            if (code == 0) {
                                                item2.succTimes++;
                                            } else {
                                                item2.failTimes++;
                                            }
                                            NLog.e("DeviceCmdService", "Recv times:" + item2.sendTimes + " success times:" + item2.succTimes + " failed times:" + item2.failTimes);
                                            // Fires when recvTimes reaches sendTimes. With three
                                            // chunks and one failed reply, the listener gets -1
                                            // after the third reply; with all three successful it
                                            // gets 0.
                                            if (item2.sendTimes <= item2.recvTimes) {
                                                NLog.e("DeviceCmdService", "callback");
                                                if (listener != null) {
                                                    listener.onResult(item2.failTimes > 0 ? -1 : 0);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            // Advances by step, the number of bytes read, not by sendLen, so
                            // offsets stay exact for a short final chunk.
                            sendOffset += step;
                        }
                        }
                    } catch (IOException e) {
                        // An IOException while opening or reading the file is logged and ends the
                        // call with -1.
                        e.printStackTrace();
                        NLog.e("DeviceCmdService", "have some exception " + e.getMessage());
                        if (listener != null) listener.onResult(-1);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Sets the AI mode switch, sending 4 for on and 5 for off. AP devices are addressed at once
     * with the AP flag true; others wait on checkConn and use false. The listener gets the native
     * code, or -1 from a failed check.
     */
    public void camSetAIMode(final String uuid, boolean isOn, final OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetAIMode(uuid, true, isOn ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetAIMode(uuid, false, isOn ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sets the doorbell press-audio switch after checkConn, with no AP path. isOn becomes 4 or 5
     * for native. The native result code, or -1 from the check, is reported.
     */
    public void camSetDoorbellPressAudio(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetDoorbellPressAudio(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the FD mode switch after checkConn. On is sent as 4 and off as 5. Only the result code
     * comes back.
     */
    public void camSetFDMode(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetFDMode(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the IR mode by passing IRMode.getIntValue to native. mode must be non-null. On the
     * checkConn path it is read only after the check succeeds, so a null mode fails inside the
     * main-thread callback rather than at the call.
     */
    public void camSetIR(final String uuid, IRMode mode, final OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetIR(uuid, true, mode.getIntValue(), new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetIR(uuid, false, mode.getIntValue(), new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sets the PD mode switch after checkConn, sending 4 for on and 5 for off. The native code, or
     * -1, reaches the listener on the main thread.
     */
    public void camSetPDMode(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPDMode(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes the PD zone rectangles after checkConn, with no AP path. The array reference goes to
     * native exactly as the caller passed it.
     */
    public void camSetPDZone(final String uuid, final ZoneRect[] rects, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPDZone(uuid, rects, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes the PIR state object. AP devices get it at once with the flag true; others wait on
     * checkConn and use false. A failed check reports -1.
     */
    public void camSetPIRMode(final String uuid, PirState pirState, final OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetPIRMode(uuid, true, pirState, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetPIRMode(uuid, false, pirState, new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Writes the PIR schedule object, using the same AP-or-checkConn split and flag as
     * camSetPIRMode. The object goes to native unchanged.
     */
    public void camSetPIRPlan(final String uuid, PirPlan pirPlan, final OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetPIRPlan(uuid, true, pirPlan, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onResult(-1);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetPIRPlan(uuid, false, pirPlan, new OnActionResultListener() {
                            @Override
                            public void onResult(final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sends the PIR distance after checkConn. dist goes to native without any range check here.
     */
    public void camSetPirDistance(final String uuid, int dist, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPirDistance(uuid, dist, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the power-frequency value after checkConn. freq passes unchanged, and only the native
     * code is reported.
     */
    public void camSetPowerFreq(final String uuid, int freq, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetPowerFreq(uuid, freq, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the tamper switch after checkConn as 4 for on or 5 for off.
     */
    public void camSetTamper(final String uuid, boolean isOn, final OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetTamper(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onResult(result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    //camera
    public void camUnbind(String uuid, String userId, OnActionResultListener listener) {
        // Unbinds the camera from the given user id after checkConn. Unlike unbindDevice, there is
        // no AP path. A failed check gives -1; otherwise the native code is reported.
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamUnbind(uuid, userId, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts a camera upgrade after checkConn. The mode, version, package and md5 strings go to
     * native unchanged, and no validation happens in this class.
     */
    public void camUpgrade(String uuid, String mode, String version, String pkt, String md5, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamUpgrade(uuid, mode, version, pkt, md5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets video rotation after checkConn, sending 4 when isRotate is true and 5 otherwise.
     */
    public void camSetVidRotate(String uuid, boolean isRotate, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamSetVidRotate(uuid, isRotate ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the camera alarm after checkConn and forwards the native result code. A failed check
     * gives -1.
     */
    public void camStartAlarm(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamStartAlarm(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops the camera alarm after checkConn, mirroring camStartAlarm. Only the native code or -1
     * is reported.
     */
    public void camStopAlarm(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeCamStopAlarm(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(final int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    //device
    public void getDevInfo(String uuid, OnGetDevInfoListener listener) {
        // Device info is served only for AP-registered devices.
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeGetDevInfo(uuid, new OnGetDevInfoListener() {
                @Override
                public void onDevInfo(final int code, final DevInfo info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onDevInfo(code, info);
                            }
                        }
                    });
                }
            });
        } else {
            // Any uuid not in apConnList gets (-1, null) at once on the caller's thread, not
            // posted, and no connection check or native call is made.
            if(listener != null) {
                listener.onDevInfo(-1, null);
            }
            NLog.e("DeviceCmdService", "NOT Implement");
        }
    }

    /**
     * Clears every AP registration, then the native AP connections, then asks native to destroy
     * every device connection. Only that last step reports, with its code posted to the main
     * thread. apConnList is emptied first, so commands issued from then on no longer take the AP
     * path.
     */
    public void destroyAllConn(OnActionResultListener listener) {
        apConnList.clear();
        DorbevoNative.getInstance(ctx).nativeAPCleanAllConn();
        DorbevoNative.getInstance(ctx).nativeDeviceConnDestroyAll(new OnActionResultListener() {
            @Override
            public void onResult(final int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onResult(code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads whether the device's AP mode is on after checkConn. State 4 reads as true. A failed
     * check gives (-1, false).
     */
    public void getApMode(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetApModeStatus(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int result, final int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onStateInfo(result, state == 4);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Formats the SD card through one of two native calls. AP-registered devices use the AP format
     * call at once; the rest use the device format call after checkConn. Either result code is
     * posted to the main thread, and a failed check gives -1.
     */
    public void formatSdCard(String uuid, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPFmtSdcard(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceFmtCard(uuid, new OnActionResultListener() {
                            @Override
                            public void onResult(final int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Factory-resets the device with the same split as formatSdCard: the AP reset call for
     * AP-registered uuids, and the device reset call after checkConn for the rest. A failed check
     * gives -1.
     */
    public void factoryReset(String uuid, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPReset(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceFactoryReset(uuid, new OnActionResultListener() {
                            @Override
                            public void onResult(final int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Fetches the full DevAllSettings object after checkConn, with no AP path. A failed check
     * gives (-1, null); otherwise the code and object are posted unchanged.
     */
    public void getCamAllSettings(String uuid, OnGetAllSettingsListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(final int result) {
                if(result == -1) {
                    if(listener != null) {
                        listener.onGetAllSettings(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceAllSettings(uuid, new OnGetAllSettingsListener() {
                        @Override
                        public void onGetAllSettings(final int result, final DevAllSettings settings) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetAllSettings(result, settings);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * AP devices are answered by the native AP base-info call without waiting; others use the V2
     * all-settings call after checkConn. Both fill the same DevAllSettingsV2 listener, and a
     * failed check gives (-1, null).
     */
    public void getCamAllSettingsV2(String uuid, OnGetAllSettingsV2Listener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetBaseInfo(uuid, new OnGetAllSettingsV2Listener() {
                @Override
                public void onGetAllSettingsV2(final int result, final DevAllSettingsV2 settingsV2) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onGetAllSettingsV2(result, settingsV2);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onGetAllSettingsV2(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceAllSettingsV2(uuid, new OnGetAllSettingsV2Listener() {
                            @Override
                            public void onGetAllSettingsV2(final int result, final DevAllSettingsV2 settingsV2) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onGetAllSettingsV2(result, settingsV2);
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

    /**
     * Reads record-with-audio through two distinct native getters: the AP one for AP-registered
     * uuids, and the device one after checkConn. State 4 reads as true. getRecordWithAudio reaches
     * a different native getter that takes an AP flag instead.
     */
    public void getCamRecordWithAudio(final String uuid, final OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetRecWithAud(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int result, final int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onStateInfo(result, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetCamRecordWithAudio(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int result, final int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onStateInfo(result, state == 4);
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

    /**
     * Reads the cry-detection switch through one native getter, with the AP flag true for AP
     * devices and false after checkConn for the rest. State 4 reads as on.
     */
    public void getDetectCry(String uuid, OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeGetDetectCry(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int result, final int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onStateInfo(result, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetDetectCry(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int result, final int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onStateInfo(result, state == 4);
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

    /**
     * Bridges the native OnGetFormatInfoListener to the caller's OnDeviceFormatInfoListener. AP
     * devices use the AP format-info call; others use the device call after checkConn. A failed
     * check gives (-1, null).
     */
    public void getFormatInfo(String uuid, OnDeviceFormatInfoListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetFmtInfo(uuid, new OnGetFormatInfoListener() {
                @Override
                public void onGetFormatInfo(final int result, final FormatInfo info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onDeviceFormatInfo(result, info);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onDeviceFormatInfo(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetFormatInfo(uuid, new OnGetFormatInfoListener() {
                            @Override
                            public void onGetFormatInfo(final int result, final FormatInfo info) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onDeviceFormatInfo(result, info);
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

    /**
     * Reads battery information. AP-registered uuids use the AP battery call directly; others use
     * the device battery call after checkConn. The BatteryInfo object is forwarded as received,
     * and a failed check gives (-1, null).
     */
    public void getBatteryLevel(String uuid, OnGetBatteryListener listener) {
        if(apConnList.contains(uuid)) { //device connected in AP mode
            DorbevoNative.getInstance(ctx).nativeAPGetBatteryLevel(uuid, new OnGetBatteryListener() {
                @Override
                public void onGetBatteryResult(final int result, final BatteryInfo info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onGetBatteryResult(result, info);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(final int result) {
                    if(result == -1) {
                        if(listener != null) {
                            listener.onGetBatteryResult(-1, null);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetBatteryLevel(uuid, new OnGetBatteryListener() {
                            @Override
                            public void onGetBatteryResult(final int result, final BatteryInfo info) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onGetBatteryResult(result, info);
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

    //access point
    public void getAPPairStatus(OnAPPairStatusResultListener listener) {
        // Queries pairing status with no uuid and no connection check. The result code, the
        // APPairStatus and the uuid reported by native are all posted to the main thread.
        DorbevoNative.getInstance(ctx).nativeAPGetPairStatus(new OnAPPairStatusResultListener() {
            @Override
            public void onResult(final int result, final APPairStatus pairStatus, final String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onResult(result, pairStatus, uuid);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for pairing status over the HTTP variant, passing isDeviceUuid to native unchanged.
     * Forwarding works as in getAPPairStatus, including the uuid native reports.
     */
    public void getAPHttpPairStatus(boolean isDeviceUuid, OnAPPairStatusResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPHttpGetPairStatus(isDeviceUuid, new OnAPPairStatusResultListener() {
            @Override
            public void onResult(final int result, final APPairStatus pairStatus, final String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null) {
                            listener.onResult(result, pairStatus, uuid);
                        }
                    }
                });
            }
        });
    }

    //connection
    public void connecDorbevoDevice(List<DeviceConnInfo> connInfoList) {
        // Hands the list to cmdNative and returns nothing. cmdNative was given this service as its
        // connection-state listener in the constructor.
        cmdNative.connectDorbevoDeviceList(connInfoList);
    }

    /**
     * Waits up to 10,000 ms for the device to report connected, then tells the listener 0 or -1 on
     * the main thread. The loop runs on an RxJava io thread and calls isConnected back to back
     * with no pause. Once connected it emits true; at the deadline it emits one last isConnected
     * reading. For example, a device connecting 3 s in gives 0 after about 3 s, and one that never
     * connects gives -1 after about 10 s. An exception in the loop also gives -1.
     */
    public void checkConn(final String uuid, final OnActionResultListener listener) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                long startTime = System.currentTimeMillis();
                while(true) {
                    // Goes through getInstance(ctx) instead of this. Since the instance already
                    // exists, that resolves to the same singleton.
                    boolean isConn = DeviceCmdService.getInstance(ctx).isConnected(uuid);
                    if (isConn) { //connected uuid
                        subscriber.onNext(true);
                        break;
                    }
                    if(System.currentTimeMillis() - startTime >= 10000) { //timed out: report the current connection state
                        subscriber.onNext(DeviceCmdService.getInstance(ctx).isConnected(uuid));
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                // true maps to 0 and false to -1. The callers in this class branch only on -1.
                if(listener != null) {
                    listener.onResult(isSuccess ? 0 : -1);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                NLog.e("DeviceCmdService", "wait conn exception");

                if(listener != null) {
                    listener.onResult(-1);
                }
            }
        });
    }

    /**
     * 获取热点
     */
    public void getHotspot(String uuid, OnGetHotspotListener listener) {
        // Reads hotspot settings. AP devices are asked at once with the AP flag true; others are
        // asked after checkConn with false. A failed check gives (-1, null).
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetHotspot(uuid, true, new OnGetHotspotListener() {
                @Override
                public void onResult(int code, DorbevoHotspot hotspot) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(code, hotspot);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onResult(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetHotspot(uuid, false, new OnGetHotspotListener() {
                            @Override
                            public void onResult(int code, DorbevoHotspot hotspot) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(code, hotspot);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 获取红外状态
     */
    public void getIcr(String uuid, OnICRModeListener listener) {
        // Reads the ICR mode through the AP or the device native getter, depending on AP
        // registration, and maps the int through ICRMode.getICRMode. A failed check reports
        // ICRMode.ICR_MODE_DAY with -1, so the code must be tested before the mode.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetIcr(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int icr) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onIcr(result, ICRMode.getICRMode(icr));
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onIcr(-1, ICRMode.ICR_MODE_DAY);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetIcr(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int icr) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onIcr(result, ICRMode.getICRMode(icr));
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

    /**
     * Returns the raw int from the V2 IR getter, with no enum mapping. The AP flag follows the
     * branch taken, and a failed check gives (-1, 0).
     */
    public void getIcrV2(String uuid, OnGetStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetIRV2(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int icr) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetStateResult(result, icr);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onGetStateResult(-1, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetIRV2(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int icr) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetStateResult(result, icr);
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

    /**
     * Uses the same two native getters as getIcr but forwards the raw int without mapping. A
     * failed check gives (-1, 0).
     */
    public void getIcrWithInt(String uuid, OnGetStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetIcr(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int icr) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetStateResult(result, icr);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onGetStateResult(-1, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetIcr(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int icr) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetStateResult(result, icr);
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

    /**
     * 获取设备本地图片列表
     *
     */
    public void getImgLists(String uuid, int startTs, int page, int count, OnGetImgListListener listener) {
        // Pages through images stored on the device. startTs, page and count pass to native
        // unchanged. AP devices are asked at once with the flag true; others after checkConn with
        // false. The ImgItem array is forwarded as received, and a failed check gives (-1, null).
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetImgsList(uuid, true, startTs, page, count, new OnGetImgListListener() {
                @Override
                public void onGetImgs(int code, ImgItem[] inputs) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetImgs(code, inputs);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onGetImgs(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetImgsList(uuid, false, startTs, page, count, new OnGetImgListListener() {
                            @Override
                            public void onGetImgs(int code, ImgItem[] inputs) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetImgs(code, inputs);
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

    /**
     * 获取有图片文件的日期集合
     *
     */
    public void getImgsDates(String uuid, OnGetRecDatesListener listener) {
        // Lists dates that have image files, reusing OnGetRecDatesListener. The date array and
        // third int from native are forwarded unchanged. A failed check gives (-1, null, 0).
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetImgsDates(uuid, true, new OnGetRecDatesListener() {
                @Override
                public void onRecDates(int code, int[] dates, int utcOffsetInterval) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRecDates(code, dates, utcOffsetInterval);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onRecDates(-1, null, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetImgsDates(uuid, false, new OnGetRecDatesListener() {
                            @Override
                            public void onRecDates(int code, int[] dates, int utcOffsetInterval) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onRecDates(code, dates, utcOffsetInterval);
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

    /**
     * Reads the infrared power-save switch through one native getter. The AP flag is true for AP
     * devices and false after checkConn. Native state 4 reads as on.
     */
    public void getInfraredSavePower(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetInfraredSavePower(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(result, s == 4);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetInfraredSavePower(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int s) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, s == 4);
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

    /**
     * Reads the LED switch through two distinct natives: the AP getter for AP-registered uuids,
     * and the device getter after checkConn. State 4 reads as on, and a failed check gives (-1,
     * false).
     */
    public void getLED(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetLED(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(result, s == 4);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetLED(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int s) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, s == 4);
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

    /**
     * Reads the light switch through one native getter that takes the AP flag. AP devices skip
     * checkConn. State 4 reads as on.
     */
    public void getLight(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetLight(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStateInfo(result, s == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetLight(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int s) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, s == 4);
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

    /**
     * Reads the light brightness object. AP devices are asked at once with the flag true; others
     * after checkConn with false. The LedBrightness object is forwarded as received, and a failed
     * check gives (-1, null).
     */
    public void getLightBrightness(String uuid, OnGetLedBrightnessListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetLightBrightness(uuid, true, new OnGetLedBrightnessListener() {
                @Override
                public void onGetLedBrightness(int result, LedBrightness info) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onGetLedBrightness(result, info);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onGetLedBrightness(-1,null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetLightBrightness(uuid, false, new OnGetLedBrightnessListener() {
                            @Override
                            public void onGetLedBrightness(int result, LedBrightness info) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetLedBrightness(result, info);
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

    /**
     * Reads loop recording through the AP loop-record getter for AP-registered uuids, or through
     * the device loop-record getter after checkConn. State 4 reads as on.
     */
    public void getLoopRecord(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetLoopRec(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int loopRecord) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(result, loopRecord == 4);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onStateInfo(-1,false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetLoopRecord(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int result, int loopRecord) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onStateInfo(result, loopRecord == 4);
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

    /**
     * Reads motion-tracking area info after checkConn, with no AP path. The MTAreaInfo object is
     * forwarded as received. A failed check gives (-1, null).
     */
    public void getMTAreaInfo(String uuid, OnGetMTAreaListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) listener.onGetAreaInfoResult(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMTArea(uuid, new OnGetMTAreaListener() {
                        @Override
                        public void onGetAreaInfoResult(int result, MTAreaInfo info) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onGetAreaInfoResult(result, info);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the media mode object through one native getter, with the AP flag chosen by
     * registration. A failed check gives (-1, null).
     */
    public void getMediaMode(String uuid, OnGetMediaModeListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetMediaMode(uuid, true , new OnGetMediaModeListener() {
                @Override
                public void onResult(int result, DorbevoMediaMode mediaMode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onResult(result, mediaMode);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) listener.onResult(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetMediaMode(uuid, false, new OnGetMediaModeListener() {
                            @Override
                            public void onResult(int result, DorbevoMediaMode mediaMode) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onResult(result, mediaMode);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Reads motion alert plans after checkConn and turns the native array into a List with
     * Arrays.asList. That list is a fixed-size view backed by the same array, and a null array
     * stays null. A failed check gives (-1, null).
     */
    public void getMotionAlertPlan(String uuid, OnMotionDetectPlanListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) listener.onMotionDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionAlertPlan(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int result, AlertPlanItem[] plans) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onMotionDetectPlanInfo(result, plans == null ? null : Arrays.asList(plans));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same conversion and failure value as getMotionAlertPlan, but issues the native V2 plan
     * request.
     */
    public void getMotionAlertPlanV2(String uuid, OnMotionDetectPlanListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onMotionDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionAlertPlanV2(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int code, AlertPlanItem[] infos) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onMotionDetectPlanInfo(code, infos == null ? null : Arrays.asList(infos));
                                }
                            });
                        }
                    });
                }

            }
        });
    }

    /**
     * The native level int becomes a MotionDetectLevel through getMotionDetectLevel. A failed
     * check passes null in place of a level, so callers must allow for a null enum.
     */
    public void getMotionDetectLevel(String uuid, OnMotionDetectLevelListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onMotionDetectInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionDetectLevel(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onMotionDetectInfo(code, MotionDetectLevel.getMotionDetectLevel(result));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the motion-track switch after checkConn. The second native value reads as on only when
     * it equals 4.
     */
    public void getMotionTrack(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetMotionTrack(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onStateInfo(code, (result == 4));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the native library version string synchronously. No device or connection is
     * involved.
     */
    public String getNativeVersion() {
        return DorbevoNative.getInstance(ctx).nativeVersion();
    }

    /**
     * Reads the PIR V2 state object. AP devices are asked at once with the AP flag true; others
     * after checkConn with false. A failed check gives (-1, null).
     */
    public void getPirV2(String uuid, OnGetPirStateV2Listener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetPirV2(uuid, true, new OnGetPirStateV2Listener() {
                @Override
                public void onGetPirStateV2(final int code, final PirStateV2 pirState) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetPirStateV2(code, pirState);
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onGetPirStateV2(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetPirV2(uuid, false, new OnGetPirStateV2Listener() {
                            @Override
                            public void onGetPirStateV2(final int code, final PirStateV2 pirState) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onGetPirStateV2(code, pirState);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Reads the power-on audio switch through the online-audio-play native getter after checkConn,
     * with no AP path. State 4 reads as true.
     */
    public void getPowerOnAudioPlay(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onStateInfo(-1, false);
                } else {
                    DorbevoNative.getInstance(ctx).nativeGetOnlineAudioPlay(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int resultCode, final int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onStateInfo(resultCode, (result == 4));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads record-with-audio through the flagged native getter, with true for AP devices and
     * false after checkConn. getCamRecordWithAudio reaches separate AP and device getters instead.
     */
    public void getRecordWithAudio(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetWithAudio(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int code, final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(code, (result == 4));
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onStateInfo(-1, false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetWithAudio(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int code, final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onStateInfo(code, (result == 4));
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Reads image rotation through the AP rotate getter for AP-registered uuids, or through the
     * device rotate getter after checkConn. State 4 reads as rotated.
     */
    public void getRotateImg(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetRotateImg(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int code, final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(code, (result == 4));
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onStateInfo(-1, false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetRotateImg(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int code, final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onStateInfo(code, (result == 4));
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * AP devices use the record-dates call with the AP flag true; others use the SD-card
     * record-day call after checkConn. Both feed the same listener, and a failed check gives (-1,
     * null, 0).
     */
    public void getSDcardRecDay(String uuid, OnGetRecDatesListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetRecDates(uuid, true, new OnGetRecDatesListener() {
                @Override
                public void onRecDates(final int code, final int[] dates, final int recordDate) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onRecDates(code, dates, recordDate);
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onRecDates(-1, null, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSDCardRecDay(uuid, new OnGetRecDatesListener() {
                            @Override
                            public void onRecDates(final int code, final int[] dates, final int recordDate) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onRecDates(code, dates, recordDate);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * recordDate is a long passed unchanged either to the AP SD record-list call or, after
     * checkConn, to the device record call. The fragment array is forwarded as received.
     */
    public void getSDcardRecordList(String uuid, long recordDate, OnGetSdcardRecordListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSDRecList(uuid, recordDate, new OnGetSdcardRecordListener() {
                @Override
                public void onGetSdcardRecordInfo(final int code, final RecordFragment[] records) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetSdcardRecordInfo(code, records);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onGetSdcardRecordInfo(-1, null);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSDRecords(uuid, recordDate, new OnGetSdcardRecordListener() {
                            @Override
                            public void onGetSdcardRecordInfo(int code, final RecordFragment[] records) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onGetSdcardRecordInfo(code, records);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Adapts the native OnGetSDCardInfoListener to the caller's OnDeviceCardInfoListener after
     * checkConn, with no AP path. A failed check gives (-1, null).
     */
    public void getSdCardInfo(String uuid, OnDeviceCardInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onDeviceCardInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSdCardInfo(uuid, new OnGetSDCardInfoListener() {
                        @Override
                        public void onGetSDCardInfo(final int code, final SDCardInfo cardInfo) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onDeviceCardInfo(code, cardInfo);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the sleep switch through the AP sleep getter or, after checkConn, the device sleep
     * getter. State 4 reads as asleep.
     */
    public void getSleep(String uuid, OnSwitchStateListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetSleep(uuid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(final int code, final int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStateInfo(code, (result == 4));
                        }
                    });

                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onStateInfo(-1, false);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetSleep(uuid, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(final int code, final int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onStateInfo(code, (result == 4));
                                    }
                                });


                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Reads sound alert plans after checkConn and wraps the native array with Arrays.asList. A
     * null array is passed on as null, and a failed check also gives (-1, null).
     */
    public void getSoundAlertPlan(String uuid, OnSoundDetectPlanListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onSoundDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSoundAlertPlan(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int code, final AlertPlanItem[] infos) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSoundDetectPlanInfo(code, infos == null  ? null : Arrays.asList(infos));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as getSoundAlertPlan except that it calls the native V2 sound-plan request.
     */
    public void getSoundAlertPlanV2(String uuid, OnSoundDetectPlanListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onSoundDetectPlanInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSoundAlertPlanV2(uuid, new OnGetAlertPlanListener() {
                        @Override
                        public void onGetAlertPlanInfo(int code, final AlertPlanItem[] infos) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSoundDetectPlanInfo(code, infos == null  ? null : Arrays.asList(infos));
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps the native level int through SoundDetectLevel.getSoundDetectLevel and reports it
     * through the listener method OnSoundDetectLevelListener. A failed check passes null as the
     * level.
     */
    public void getSoundDetectLevel(String uuid, OnSoundDetectLevelListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.OnSoundDetectLevelListener(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSoundDetectLevel(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(final int code, final int result) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.OnSoundDetectLevelListener(code, SoundDetectLevel.getSoundDetectLevel(result));
                                }
                            });

                        }
                    });
                }
            }
        });
    }

    /**
     * Reads speaker information after checkConn, with no AP path. The SpeakerInfo object is
     * forwarded unchanged, and a failed check gives (-1, null).
     */
    public void getSpeakerInfo(String uuid, OnGetSpeakerInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if (code == -1) {
                    if (listener != null) listener.onSpeakerInfo(-1, null);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetSpeakerInfo(uuid, new OnGetSpeakerInfoListener() {
                        @Override
                        public void onSpeakerInfo(final int code, final SpeakerInfo info) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onSpeakerInfo(code, info);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the device time settings: a type int, a float time zone and an int timestamp. AP
     * devices use the AP time getter; others use the device getter after checkConn. A failed check
     * gives (-1, 0, 0.0f, 0).
     */
    public void getTime(String uuid, OnGetTimeListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetTime(uuid, new OnGetTimeListener() {
                @Override
                public void onGetTime(final int code, final int type, final float timeZone, final int timeStamp) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onGetTime(code, type, timeZone, timeStamp);
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if (code == -1) {
                        if (listener != null) listener.onGetTime(-1, 0, 0.0f, 0);
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceGetTime(uuid, new OnGetTimeListener() {
                            @Override
                            public void onGetTime(final int code, final int type, final float timeZone, final int timeStamp) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onGetTime(code, type, timeZone, timeStamp);
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

    }

    public void getUTCTimeStamp(String uuid, OnGetTimeStampListener listener) {
        // Only AP-registered devices are asked for their UTC timestamp.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetUTCTime(uuid, new OnGetTimeStampListener() {
                @Override
                public void onGetTime(int code, long timeStamp) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onGetTime(code, timeStamp);
                            }
                        }
                    });
                }
            });
        } else {
            // Any other uuid gets (-1, 0L) at once on the caller's thread, with no connection
            // check.
            if(listener != null) {
                listener.onGetTime(-1, 0L);
            }
        }
    }

    /**
     * Reads the watermark switch through one native getter. The AP flag is true for AP devices and
     * false after checkConn. State 4 reads as on.
     */
    public void getWaterMark(String uuid, OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetWaterMark(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int code, int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onStateInfo(code, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetWaterMark(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int code, int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onStateInfo(code, state == 4);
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

    /**
     * Reads Wi-Fi signal information after checkConn, with no AP path. The WifiSingleInfo object
     * is forwarded unchanged, and a failed check gives (-1, null).
     */
    public void getWifiSingleInfo(String uuid, OnGetWifiSingleInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onGetSingleInfo(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceGetWifiSingleInfo(uuid, new OnGetWifiSingleInfoListener() {
                        @Override
                        public void onGetSingleInfo(int code, WifiSingleInfo wifiSingleInfo) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetSingleInfo(code, wifiSingleInfo);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the Wi-Fi switch through one native getter that takes the AP flag. State 4 reads as
     * on, and a failed check gives (-1, false).
     */
    public void getWifiStatus(String uuid, OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeGetWiFiStatus(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int code, int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onStateInfo(code, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeGetWiFiStatus(uuid, false, new OnGetStateListener() {
                            @Override
                            public void onGetStateResult(int code, int state) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onStateInfo(code, state == 4);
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

    /**
     * Sends a heartbeat. AP-registered uuids use the AP heartbeat call at once; others wait on
     * checkConn and use the device heartbeat. Only the native code, or -1, is reported.
     */
    public void heartBeat(String uuid, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPXHeartBeat(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeXHeartBeat(uuid, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Adds a sub-device to a hub synchronously and returns the native code as is. There is no
     * connection check and no listener.
     */
    public int hubAddSubDev(String uuid, String subDevId, int devType) {
        return DorbevoNative.getInstance(ctx).nativeHubAddSubDev(uuid, subDevId);
    }

    /**
     * Starts a hub combo upgrade after checkConn. The ComboUpgradeInfo object goes to native
     * unchanged, and only the result code comes back.
     */
    public void hubComboUpgrade(String uuid, ComboUpgradeInfo comboUpgradeInfo, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubComboUpgrade(uuid, comboUpgradeInfo, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the hub to download a ringtone after checkConn. The md5 and url strings pass to native
     * unchanged, with no validation here.
     */
    public void hubDownloadRingtone(String uuid, String md5, String url, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubDownloadRingtone(uuid, md5, url, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches hub doorbell info after checkConn. A failed check gives (-1, null); otherwise the
     * code and DoorbellHubInfo object are posted unchanged.
     */
    public void hubGetDoorbellHubInfo(String uuid, OnGetDoorbellHubInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onInfo(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetDoorbellInfo(uuid, new OnGetDoorbellHubInfoListener() {
                        @Override
                        public void onInfo(int code, DoorbellHubInfo hubInfo) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onInfo(code, hubInfo);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as hubGetDoorbellHubInfo, using the native V2 hub doorbell request.
     */
    public void hubGetDoorbellHubInfoV2(String uuid, OnGetDoorbellHubInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onInfo(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetDoorbellInfoV2(uuid, new OnGetDoorbellHubInfoListener() {
                        @Override
                        public void onInfo(int code, DoorbellHubInfo hubInfo) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onInfo(code, hubInfo);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches hub info after checkConn, always passing false as the second native argument. A
     * failed check gives (-1, null).
     */
    public void hubGetInfo(String uuid, OnGetHubInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onGetHubInfo(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetInfo(uuid, false, new OnGetHubInfoListener() {
                        @Override
                        public void onGetHubInfo(int code, HubInfo hubInfo) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetHubInfo(code, hubInfo);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the hub LED switch after checkConn. State 4 reads as on, and a failed check gives (-1,
     * false).
     */
    public void hubGetLed(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetLed(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onStateInfo(code, state == 4);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads hub loop recording after checkConn, mapping state 4 to true.
     */
    public void hubGetLoopRec(String uuid, OnSwitchStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onStateInfo(-1, false);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetLoopRec(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onStateInfo(code, state == 4);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the hub ringtone index and forwards the raw int. A failed check gives (-1, 0), so an
     * index of 0 must be read with the code.
     */
    public void hubGetRingtoneIndex(String uuid, OnGetStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onGetStateResult(-1, 0);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetRingtoneIndex(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetStateResult(code, state);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the hub ringtone volume as a raw int after checkConn. A failed check gives (-1, 0).
     */
    public void hubGetRingtoneVolume(String uuid, OnGetStateListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onGetStateResult(-1, 0);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetRingtoneVolume(uuid, new OnGetStateListener() {
                        @Override
                        public void onGetStateResult(int code, int state) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetStateResult(code, state);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the hub time as daylight, timezone and timestamp values. A failed check gives (-1, 0,
     * 0, 0), where the int 0 is widened to the float time zone.
     */
    public void hubGetTime(String uuid, OnGetTimeListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onGetTime(-1, 0, 0, 0);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubGetTime(uuid, new OnGetTimeListener() {
                        @Override
                        public void onGetTime(int code, int daylight, float timezone, int timestamp) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetTime(code, daylight, timezone, timestamp);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reboots the hub after checkConn and forwards the native result code.
     */
    public void hubReboot(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubReboot(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Removes a sub-device from a hub synchronously and returns the native code directly, with no
     * connection check.
     */
    public int hubRemoveSubDev(String uuid, String subDevId) {
        return DorbevoNative.getInstance(ctx).nativeHubRemoveSubDev(uuid, subDevId);
    }

    /**
     * Resets the hub after checkConn. A failed check gives -1; otherwise the native code is
     * posted.
     */
    public void hubReset(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubReset(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Formats the hub's SD card after checkConn and reports only the native code.
     */
    public void hubSDcardFmt(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSDcardFmt(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the hub SD-card status after checkConn. Unlike getFormatInfo, it hands the caller's
     * OnGetFormatInfoListener the native result directly. A failed check gives (-1, null).
     */
    public void hubSDcardStatus(String uuid, OnGetFormatInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onGetFormatInfo(-1, null);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSDcardStatus(uuid, new OnGetFormatInfoListener() {
                        @Override
                        public void onGetFormatInfo(int code, FormatInfo formatInfo) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onGetFormatInfo(code, formatInfo);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the hub LED after checkConn, sending 4 when open is true and 5 otherwise.
     */
    public void hubSetLed(String uuid, boolean open, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSetLed(uuid, open ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets hub loop recording after checkConn as 4 or 5.
     */
    public void hubSetLoopRec(String uuid, boolean open, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSetLoopRec(uuid, open ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the hub ringtone index after checkConn. index goes to native without a range check.
     */
    public void hubSetRingtoneIndex(String uuid, int index, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSetRingtoneIndex(uuid, index, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the hub ringtone volume after checkConn. volume passes unchanged.
     */
    public void hubSetRingtoneVolume(String uuid, int volume, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSetRingtoneVolume(uuid, volume, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets hub time from mode, timeZone and timeOffset after checkConn. It takes the same
     * parameters as setTime but has no AP path.
     */
    public void hubSetTime(String uuid, int mode, float timeZone, int timeOffset, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubSetTime(uuid, mode, timeZone, timeOffset, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts hub authorisation after checkConn and reports the native code.
     */
    public void hubStartAuth(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubStartAuth(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops hub authorisation after checkConn and reports the native code.
     */
    public void hubStopAuth(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubStopAuth(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Unbinds the hub from userId after checkConn. A failed check gives -1.
     */
    public void hubUnbind(String uuid, String userId, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubUnbind(uuid, userId, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts a hub upgrade after checkConn. The mode, version, package and md5 strings are passed
     * unchanged.
     */
    public void hubUpgrade(final String uuid, final String mode, final String version, final String pkt, final String md5, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeHubUpgrade(uuid, mode, version, pkt, md5, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Shorthand for the four-argument initConn with an empty string as the last argument. region
     * and server fill the uid and connByWANLAN slots.
     */
    public void initConn(String uuid, String region, int server) {
        initConn(uuid, region, server, "");
    }

    /**
     * True only when the native connection check returns 0. checkConn polls this method in its
     * loop.
     */
    public boolean isConnected(String uuid) {
        return DorbevoNative.getInstance(ctx).nativeDeviceIsConnected(uuid) == 0;
    }

    /**
     * Runs when native reports that the device changed server. It broadcasts DEVICE_CHANGE_SERVER
     * with the uuid locally, then tells the registered listener. Unlike command replies, these
     * events are not posted through the handler, so the listener runs on whatever thread raised
     * the event.
     */
    @Override
    public void onChangeServer(String uuid) {
        // A null ctx only skips the broadcast; the forwarding below still happens.
        if (null != ctx) {
            Intent intent = new Intent("DEVICE_CHANGE_SERVER");
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onChangeServer(uuid);
    }

    /**
     * Rebroadcasts the end of a device's connection loop as DEVICE_CONN_LOOP_EXIT with the uuid,
     * then forwards it to the listener if one is set.
     */
    @Override
    public void onConnLoopExit(String uuid) {
        if (null != ctx) {
            Intent intent = new Intent("DEVICE_CONN_LOOP_EXIT");
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onConnLoopExit(uuid);
    }

    /**
     * Rebroadcasts a new connection as CONNECT_CREATE carrying the uuid, then notifies the
     * listener, in that order.
     */
    @Override
    public void onConnected(String uuid) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_CREATE");
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onConnected(uuid);
    }

    /**
     * Rebroadcasts a dropped connection as CONNECT_BROKE with the uuid, then notifies the
     * listener. apConnList is left unchanged here.
     */
    @Override
    public void onDisconnected(String uuid) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_BROKE");
            intent.putExtra("UUID", uuid);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onDisconnected(uuid);
    }

    /**
     * Reports the outcome of one connection attempt. The intent carries the uuid, the result under
     * CODE and the attempt type under CONNECT_TYPE, and the same three values go to the listener.
     */
    @Override
    public void onEveryConnectTimeResult(String uuid, int type, int result) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_EVERY_TIME_CONN_RESULT");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CODE", result);
            intent.putExtra("CONNECT_TYPE", type);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onEveryConnectTimeResult(uuid, type, result);
    }

    /**
     * Announces the start of one connection attempt with the uuid and type, both locally and to
     * the listener.
     */
    @Override
    public void onEveryConnectTimeStart(String uuid, int type) {
        if (null != ctx) {
            Intent intent = new Intent("CONNECT_EVERY_TIME_CONN_START");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CONNECT_TYPE", type);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onEveryConnectTimeStart(uuid, type);
    }

    /**
     * Rebroadcasts live-view connection info with uuid, type and the session id under SESSION_ID,
     * then forwards the same values.
     */
    @Override
    public void onStartLiveConnectionInfo(String uuid, int type, int sessionId) {
        if (null != ctx) {
            Intent intent = new Intent("START_LIVE_CONNECT_INFO");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CONNECT_TYPE", type);
            intent.putExtra("SESSION_ID", sessionId);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onStartLiveConnectionInfo(uuid, type, sessionId);
    }

    /**
     * Relays the start-live outcome. The intent carries the result under CODE and the message text
     * under MESSAGE.
     */
    @Override
    public void onStartLiveResult(String uuid, int result, String msg) {
        if (null != ctx) {
            Intent intent = new Intent("START_LIVE_CMD_NOTIFICATION");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CODE", result);
            intent.putExtra("MESSAGE", msg);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onStartLiveResult(uuid, result, msg);
    }

    /**
     * Rebroadcasts SD-card playback connection info with uuid, type and session id, mirroring
     * onStartLiveConnectionInfo under a different action.
     */
    @Override
    public void onStartSDCardPlaybackConnectionInfo(String uuid, int type, int sessionId) {
        if (null != ctx) {
            Intent intent = new Intent("START_SDCARD_PB_CONNECT_INFO");
            intent.putExtra("UUID", uuid);
            intent.putExtra("CONNECT_TYPE", type);
            intent.putExtra("SESSION_ID", sessionId);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
        if (null != connectStateChangedListener) connectStateChangedListener.onStartSDCardPlaybackConnectionInfo(uuid, type, sessionId);
    }

    /**
     * Sends a PTZ movement by type.getIntValue after checkConn. type must be non-null; it is read
     * only once the check passes.
     */
    public void ptzControl(String uuid, PTZControlType type, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDevicePTZControl(uuid, type.getIntValue(), new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks native to save PTZ position 1 after checkConn. The 2 and 3 variants differ only in the
     * native call.
     */
    public void ptzSavePos1(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSavePos1(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Saves PTZ position 2 after checkConn and reports the native code.
     */
    public void ptzSavePos2(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSavePos2(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Saves PTZ position 3 after checkConn and reports the native code.
     */
    public void ptzSavePos3(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSavePos3(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the PTZ power-on position after checkConn. pos goes to native unchanged.
     */
    public void ptzSetPowerOnPos(String uuid, int pos, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzSetPowerOnPos(uuid, pos, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns to PTZ position 1 after checkConn. The 2 and 3 variants differ only in the native
     * call.
     */
    public void ptzTurnPos1(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzTurnPos1(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns to PTZ position 2 after checkConn and forwards the native result.
     */
    public void ptzTurnPos2(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzTurnPos2(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns to PTZ position 3 after checkConn and forwards the native result.
     */
    public void ptzTurnPos3(String uuid, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativePtzTurnPos3(uuid, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes the native device connection synchronously, with no result. apConnList is left
     * unchanged, so an AP registration for the uuid remains.
     */
    public void removeConnDevice(String uuid) {
        DorbevoNative.getInstance(ctx).nativeDeviceRemoveConn(uuid);
    }

    /**
     * Unpacks open, type, dur and times from the request and sends them after checkConn. The
     * request is read only once the check passes, so a null request fails inside the main-thread
     * callback, not at the call.
     */
    public void setAlarmSound(String uuid, final AlarmSoundRequest alarmSoundRequest, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceSetAlarmSound(uuid, alarmSoundRequest.open, alarmSoundRequest.type, alarmSoundRequest.dur, alarmSoundRequest.times, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns the device's AP mode on or off after checkConn. There is no AP shortcut, and a failed
     * check gives -1.
     */
    public void setApMode(String uuid, boolean open, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == -1) {
                    if (null != listener) listener.onResult(-1);
                } else {
                    // status 4 switches AP mode on, 5 switches it off
                    DorbevoNative.getInstance(ctx).nativeDeviceSetApModeStatus(uuid, open ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int resultCode) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != listener) listener.onResult(resultCode);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the heartbeat status int on the native connection synchronously. Returns true only when
     * native returns 0.
     */
    public boolean setConnHeartBeatStatus(String uuid, int status) {
        return DorbevoNative.getInstance(ctx).nativeSetConnHeartBeatStatus(uuid, status) == 0;
    }

    /**
     * Sets loop recording through the AP setter for AP-registered uuids, or through the device
     * setter after checkConn. isOpen becomes 4 or 5.
     */
    public void setLoopRecord(String uuid, boolean isOpen, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetLoopRec(uuid, isOpen ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetLoopRecord(uuid, isOpen ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    // nativeSetInfraredSavePower
    public void setInfraredSavePower(String uuid, boolean open, OnActionResultListener listener) {
        // Sets infrared power saving through one native setter. The AP flag is true for AP devices
        // and false after checkConn, and open becomes 4 or 5.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetInfraredSavePower(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetInfraredSavePower(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    // nativeSetDetectCry
    public void setDetectCry(String uuid, boolean open, OnActionResultListener listener) {
        // Sets cry detection through one native setter with the AP flag chosen by registration. On
        // is 4 and off is 5.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetDetectCry(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetDetectCry(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Sets record-with-audio through the AP setter for AP-registered uuids, or through the device
     * setter after checkConn. setRecordWithAudio uses a different flagged native setter.
     */
    public void setCamRecordWithAudio(String uuid, boolean open, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetRecWithAud(uuid, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetCamRecordWithAudio(uuid, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    // nativeSetLight
    public void setLight(String uuid, boolean open, OnActionResultListener listener) {
        // Sets the light switch through one native setter, passing the AP flag and 4 or 5.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetLight(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetLight(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    // nativeSetIRV2
    public void setIcrV2(String uuid, int status, OnActionResultListener listener) {
        // Sends a raw IR status int through the V2 setter, with the AP flag chosen by
        // registration. No mapping or range check happens here.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetIRV2(uuid, true, status, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetIRV2(uuid, false, status, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Sets the ICR mode from ICRMode.getIntValue through the AP or device setter. icr must be
     * non-null, and on the checkConn path it is read only after the check.
     */
    public void setIcr(String uuid, ICRMode icr, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetIcr(uuid, icr.getIntValue(), new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetIcr(uuid, icr.getIntValue(), new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Uses the same two setters as setIcr but sends the raw int unchanged.
     */
    public void setIcrWithInt(String uuid, int icr, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetIcr(uuid, icr, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetIcr(uuid, icr, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Sets the LED through the AP setter for AP devices, or through the device setter after
     * checkConn. isOn becomes 4 or 5.
     */
    public void setLED(String uuid, boolean isOn, OnActionResultListener listener) {
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetLED(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetLED(uuid, isOn ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    // nativeSetMediaMode
    public void setMediaMode(String uuid, DorbevoMediaMode mode, OnActionResultListener listener) {
        // Writes the media mode object through one native setter with the AP flag. A failed check
        // gives -1.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetMediaMode(uuid, true, mode, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetMediaMode(uuid, false, mode, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Writes motion-tracking area info after checkConn. The MTAreaInfo object passes unchanged.
     */
    public void setMTAreaInfo(String uuid, MTAreaInfo info, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMTArea(uuid, info, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends level.getIntValue after checkConn. level must be non-null and is read only once the
     * check passes.
     */
    public void setMotionDetectLevel(String uuid, MotionDetectLevel level, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionDetectLevel(uuid, level.getIntValue(), new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    // nativeSetLightBrightness
    public void setLightBrightness(String uuid, LedBrightness info, OnActionResultListener listener) {
        // Writes the LED brightness object through one native setter, with the AP flag chosen by
        // registration.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetLightBrightness(uuid, true, info, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetLightBrightness(uuid, false, info, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    // nativeSetHotspot
    public void setHotspot(String uuid, DorbevoHotspot hotspotInfo, OnActionResultListener listener) {
        // Writes hotspot settings through one native setter with the AP flag. The DorbevoHotspot
        // object goes to native unchanged.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetHotspot(uuid, true, hotspotInfo, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                listener.onResult(code);
                            }
                        }
                    });
                }
            });
        }else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }else {
                        DorbevoNative.getInstance(ctx).nativeSetHotspot(uuid, false, hotspotInfo, new OnActionResultListener() {
                            @Override
                            public void onResult(int code) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(listener != null) {
                                            listener.onResult(code);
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

    /**
     * Copies the plan list into an array in the same order and sends it after checkConn; a null
     * list is sent as an empty array. For example, three items become an array of length 3 in list
     * order.
     */
    public void setMotionAlertPlan(String uuid, List<AlertPlanItem> scheduleList, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    // Starts as an empty array, so native is never handed null from this method.
                    AlertPlanItem[] planItems = new AlertPlanItem[]{};
                    if(scheduleList != null) {
                        planItems = new AlertPlanItem[scheduleList.size()];
                        for(int i = 0; i < scheduleList.size(); i++) {
                            planItems[i] = scheduleList.get(i);
                        }
                    }
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionAlertPlan(uuid, planItems, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same null-to-empty conversion and ordered copy as setMotionAlertPlan, sent through the
     * native V2 plan setter.
     */
    public void setMotionAlertPlanV2(String uuid, List<AlertPlanItem> scheduleList, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        listener.onResult(-1);
                    }
                }else {
                    AlertPlanItem[] planItems = new AlertPlanItem[]{};
                    if(scheduleList != null) {
                        planItems = new AlertPlanItem[scheduleList.size()];
                        for(int i = 0; i < scheduleList.size(); i++) {
                            planItems[i] = scheduleList.get(i);
                        }
                    }
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionAlertPlanV2(uuid, planItems, new OnActionResultListener() {
                        @Override
                        public void onResult(int code) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(listener != null) {
                                        listener.onResult(code);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    // Switch values are passed to the native layer as 4 (on) and 5 (off).
    public void setMotionTrack(String uuid, boolean open, OnActionResultListener listener) {
        // Sends the motion-track switch after checkConn, with no AP path. Only the native code or
        // -1 is reported.
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceSetMotionTrack(uuid, open ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the single forwarding target for connection events. Passing null stops forwarding
     * but leaves the local broadcasts running.
     */
    public void setOnConnectStateChangedListener(OnConnectStateChangedListener listener) {
        this.connectStateChangedListener = listener;
    }

    public void setPirV2(String uuid, PirStateV2 pirState, OnActionResultListener listener) {
        // Devices connected through their access point are addressed directly, without a connection check.
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetPirV2(uuid, true, pirState, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            // For other uuids, a failed checkConn reports -1 and nothing is sent to native.
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetPirV2(uuid, false, pirState, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Sets power-on audio through the online-audio-play native setter after checkConn. withAudio
     * becomes 4 or 5.
     */
    public void setPowerOnAudioPlay(String uuid, boolean withAudio, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeSetOnlineAudioPlay(uuid, withAudio ? 4 : 5, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets record-with-audio through the flagged native setter. The AP flag is true for AP devices
     * and false after checkConn.
     */
    public void setRecordWithAudio(String uuid, boolean open, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetWithAudio(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetWithAudio(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Sets image rotation through the AP rotate setter or, after checkConn, the device rotate
     * setter. rotate becomes 4 or 5.
     */
    public void setRotateImg(String uuid, boolean rotate, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetRotateImg(uuid, rotate ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetRotateImg(uuid, rotate ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Sets sleep through the AP sleep setter or, after checkConn, the device sleep setter. sleep
     * becomes 4 or 5.
     */
    public void setSleep(String uuid, boolean sleep, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetSleep(uuid, sleep ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetSleep(uuid, sleep ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Copies the sound plan list into an array in order and sends it after checkConn. A null list
     * becomes an empty array.
     */
    public void setSoundAlertPlan(String uuid, List<AlertPlanItem> plans, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    AlertPlanItem[] items = new AlertPlanItem[0];
                    if(plans != null) {
                        items = new AlertPlanItem[plans.size()];
                        for (int i = 0; i < plans.size(); i++) {
                            items[i] = plans.get(i);
                        }
                    }
                    DorbevoNative.getInstance(ctx).nativeDeviceSetSoundAlertPlan(uuid, items, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same conversion as setSoundAlertPlan, sent through the native V2 sound-plan setter.
     */
    public void setSoundAlertPlanV2(String uuid, List<AlertPlanItem> plans, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    AlertPlanItem[] items = new AlertPlanItem[0];
                    if(plans != null) {
                        items = new AlertPlanItem[plans.size()];
                        for (int i = 0; i < plans.size(); i++) {
                            items[i] = plans.get(i);
                        }
                    }
                    DorbevoNative.getInstance(ctx).nativeDeviceSetSoundAlertPlanV2(uuid, items, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends level.getIntValue after checkConn. level is read only once the check has passed.
     */
    public void setSoundDetectLevel(String uuid, SoundDetectLevel level, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceSetSoundDetectLevel(uuid, level.getIntValue(), new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets mode, timeZone and timeOffset through the AP time setter at once, or through the device
     * time setter after checkConn. Values pass unchanged.
     */
    public void setTime(String uuid, int mode, float timeZone, int timeOffset, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetTime(uuid, mode, timeZone, timeOffset, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceSetTime(uuid, mode, timeZone, timeOffset, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Sets the UTC timestamp only for AP-registered devices, passing the long unchanged.
     */
    public void setUTCTimeStamp(String uuid, long currentTimeMillis, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPSetUTCTime(uuid, currentTimeMillis, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            // Other uuids get -1 at once on the caller's thread, with no connection check.
            if (listener != null) {
                listener.onResult(-1);
            }
        }
    }

    /**
     * Sends the pairing fields of apNetCfg (uid, ssid, psd, region, zone and encrypt) to the AP
     * user-info call for the uuid, with no connection check. apNetCfg is read at once, so it must
     * be non-null. Only the result code is forwarded.
     */
    public void setUserInfo(String uuid, APNetCfg apNetCfg, OnActionResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPSetUserInfo(uuid, apNetCfg.uid, apNetCfg.ssid, apNetCfg.psd, apNetCfg.region, apNetCfg.zone, apNetCfg.encrypt, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(int result, String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets the watermark through one native setter. The AP flag follows registration, and
     * watermark becomes 4 or 5.
     */
    public void setWaterMark(String uuid, boolean watermark, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetWaterMark(uuid, true, watermark ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetWaterMark(uuid, false, watermark ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Sets the Wi-Fi switch through one native setter with the AP flag. open becomes 4 or 5, and a
     * failed check gives -1.
     */
    public void setWiFiStatus(String uuid, boolean open, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeSetWiFiStatus(uuid, true, open ? 4 : 5, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeSetWiFiStatus(uuid, false, open ? 4 : 5, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Stores a token for the uuid in native synchronously. No result is returned.
     */
    public void setupToken(String uuid, String token) {
        DorbevoNative.getInstance(ctx).nativeSetToken(uuid, token);
    }

    /**
     * Starts HTTP pairing with the apNetCfg fields plus flag, and forwards both the result code
     * and the uuid native reports. apNetCfg must be non-null, since it is read immediately.
     */
    public void startAPHttpPair(APNetCfg apNetCfg, boolean flag, OnAPSendWiFiResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPHttpStartPair(apNetCfg.uid, apNetCfg.ssid, apNetCfg.psd, apNetCfg.region, apNetCfg.zone, apNetCfg.encrypt, flag, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(int result, String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result, uuid);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts AP pairing with the same apNetCfg fields. Unlike startAPHttpPair, only the result
     * code reaches the listener and the reported uuid is dropped.
     */
    public void startAPPair(APNetCfg apNetCfg, OnActionResultListener listener) {
        DorbevoNative.getInstance(ctx).nativeAPStartPair(apNetCfg.uid, apNetCfg.ssid, apNetCfg.psd, apNetCfg.region, apNetCfg.zone, apNetCfg.encrypt, new OnAPSendWiFiResultListener() {
            @Override
            public void onResult(int result, String uuid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks native to switch network synchronously. Returns true only when native returns 0.
     */
    public boolean switchNetwork() {
        return DorbevoNative.getInstance(ctx).nativeDeviceSwitchNetwork() == 0;
    }

    /**
     * Unbinds through the AP unbind call for AP-registered uuids, or through the device unbind
     * call after checkConn. uid passes unchanged.
     */
    public void unbindDevice(String uuid, String uid, OnActionResultListener listener) {
        if (apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPUnbind(uuid, uid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        } else {
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int result) {
                    if (result == -1) {
                        if (listener != null) {
                            listener.onResult(-1);
                        }
                    } else {
                        DorbevoNative.getInstance(ctx).nativeDeviceUnbindDevice(uuid, uid, new OnActionResultListener() {
                            @Override
                            public void onResult(int result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onResult(result);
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

    /**
     * Starts an upgrade from a file path after checkConn. alias, version and versionFilePath pass
     * unchanged, with no file checks here.
     */
    public void upgrade(String uuid, String alias, String version, String versionFilePath, OnActionResultListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int result) {
                if (result == -1) {
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                } else {
                    DorbevoNative.getInstance(ctx).nativeDeviceUpgrade(uuid, alias, version, versionFilePath, new OnActionResultListener() {
                        @Override
                        public void onResult(int result) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onResult(result);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * This goes through cmdNative instead of the DorbevoNative singleton used by the other commands.
     * It returns without a result or listener.
     */
    public void connecDorbevoDevice(final DeviceConnInfo deviceConnInfo) {
        cmdNative.connectDorbevoDevice(deviceConnInfo);
    }

    /**
     * Initialises the native connection for uuid synchronously. All four arguments pass through
     * unchanged, and nothing is returned.
     */
    public void initConn(String uuid, String uid, int connByWANLAN, String h264IP) {
        DorbevoNative.getInstance(ctx).nativeConnInit(uuid, uid, connByWANLAN, h264IP);
    }
}
