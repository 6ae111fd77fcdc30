package com.dorbevo.sdk.device;

import android.content.Context;
import android.os.Handler;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.bean.WifiSingleInfo;
import com.dorbevo.sdk.device.bean.hub.ComboUpgradeInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.jni.DorbevoNative;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnConnectStateChangedListener;
import com.dorbevo.sdk.listener.OnGetDoorbellHubInfoListener;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;
import com.dorbevo.sdk.listener.OnGetHubInfoListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.listener.OnGetTimeListener;
import com.dorbevo.sdk.listener.OnGetTimeStampListener;
import com.dorbevo.sdk.listener.OnGetWifiSingleInfoListener;
import java.util.List;

/**
 * Wraps native device commands so every native result reaches the caller's listener through
 * handler. Connection-failure results of -1 are delivered directly instead. Devices listed in
 * apConnList take the AP command path. All others must pass checkConn before the native call is
 * made.
 */
public class DeviceCmdService implements OnConnectStateChangedListener {

    private Context ctx;
    private List<String> apConnList;
    private Handler handler;

    public void getUTCTimeStamp(String uuid, OnGetTimeStampListener listener) {
        // Only AP-connected devices can be queried here. For any other uuid the listener gets -1
        // and a timestamp of 0 at once, on the calling thread, and no native call is made.
        if(apConnList.contains(uuid)) {
            DorbevoNative.getInstance(ctx).nativeAPGetUTCTime(uuid, new OnGetTimeStampListener() {
                @Override
                public void onGetTime(int code, long timeStamp) {
                    // The native callback may arrive on any thread, so the result is re-posted to
                    // handler before the listener sees it.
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
            if(listener != null) {
                // This failure path runs synchronously inside getUTCTimeStamp, before it returns,
                // and does not go through handler.
                listener.onGetTime(-1, 0L);
            }
        }
    }

    public void getWaterMark(String uuid, OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) {
            // The boolean argument selects the AP path; it is true here because the uuid is in
            // apConnList, and false on the checkConn branch.
            DorbevoNative.getInstance(ctx).nativeGetWaterMark(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int code, int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                // State 4 maps to true and every other state, including unexpected
                                // values, maps to false. 4 is also the value hubSetLed and
                                // hubSetLoopRec send for "open".
                                listener.onStateInfo(code, state == 4);
                            }
                        }
                    });
                }
            });
        } else {
            // When the device is not AP-connected, checkConn must report something other than -1
            // before the native query runs. Only -1 counts as failure, so any other code proceeds.
            checkConn(uuid, new OnActionResultListener() {
                @Override
                public void onResult(int code) {
                    if(code == -1) {
                        if(listener != null) {
                            // The failure result is delivered from within the checkConn callback
                            // without handler.post, so it runs on whatever thread checkConn calls
                            // back on.
                            listener.onStateInfo(-1, false);
                        }
                    } else {
                        // The code parameter of this inner callback shadows the checkConn result,
                        // so the listener receives the native result, not the connection result.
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
     * Unlike getWaterMark and getWifiStatus, this method never consults apConnList. Every request
     * goes through checkConn, AP-connected or not.
     */
    public void getWifiSingleInfo(String uuid, OnGetWifiSingleInfoListener listener) {
        checkConn(uuid, new OnActionResultListener() {
            @Override
            public void onResult(int code) {
                if(code == -1) {
                    if(listener != null) {
                        // A failed connection check yields a null WifiSingleInfo, so listeners
                        // must handle null alongside code -1.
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

    public void getWifiStatus(String uuid, OnSwitchStateListener listener) {
        if(apConnList.contains(uuid)) {
            // Same AP/non-AP split as getWaterMark. The boolean tells the native layer which path
            // the uuid was reached through.
            DorbevoNative.getInstance(ctx).nativeGetWiFiStatus(uuid, true, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int code, int state) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null) {
                                // The native state is reduced to a boolean: only 4 means on.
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
     * Heartbeats use two distinct native calls, nativeAPXHeartBeat for AP-connected devices and
     * nativeXHeartBeat otherwise, rather than one call with a flag.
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
                            // -1 here means the connection check failed. The native heartbeat was
                            // not attempted.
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
     * Returns the native result synchronously with no connection check and no handler hop. Only
     * uuid and subDevId reach the native layer.
     */
    public int hubAddSubDev(String uuid, String subDevId, int devType) {
        return DorbevoNative.getInstance(ctx).nativeHubAddSubDev(uuid, subDevId);
    }

    /**
     * The upgrade is only started after checkConn succeeds. comboUpgradeInfo is handed to the
     * native layer as given, and the outcome arrives later through listener.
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
     * md5 and url are passed through unchanged; this method does no validation of either.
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
     * Connection failure reports -1 with a null DoorbellHubInfo. Otherwise the native code and
     * info are forwarded through handler.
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
     * Same flow as hubGetDoorbellHubInfo but backed by nativeHubGetDoorbellInfoV2. Both report
     * through the same listener type.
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
     * nativeHubGetInfo is always called with false here, since this method has no AP branch.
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
                    // false selects the non-AP path even if the uuid also appears in apConnList.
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
     * The reply is reduced to on/off with state 4 meaning on. Failure reports -1 and false, which
     * is indistinguishable from "off" unless the code is checked.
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
                                        // Any state other than 4 reads as off.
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
     * Same reduction as hubGetLed: loop recording is on only when the native state is 4.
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
     * The raw native state is forwarded unchanged as the ringtone index. On connection failure the
     * index is 0 with code -1, so callers must check the code before trusting 0.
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
     * The volume is passed through unchanged. A failed connection reports code -1 with volume 0.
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
     * On connection failure all three values are zero: daylight 0, timezone 0 and timestamp 0.
     * These are only meaningful when code is not -1.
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
     * The reboot command is only issued once checkConn reports a code other than -1.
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
     * Synchronous like hubAddSubDev: no connection check, and the native return value goes
     * straight back to the caller.
     */
    public int hubRemoveSubDev(String uuid, String subDevId) {
        return DorbevoNative.getInstance(ctx).nativeHubRemoveSubDev(uuid, subDevId);
    }

    /**
     * Same gated flow as hubReboot, issuing nativeHubReset after a successful connection check.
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
     * The format request goes out only after checkConn. The listener receives the native code on
     * the handler thread.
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
     * Connection failure yields a null FormatInfo with code -1.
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
     * open is encoded as 4 and closed as 5, matching the state 4 that hubGetLed reads back as on.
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
     * Uses the same 4/5 encoding as hubSetLed. hubGetLoopRec treats 4 as on.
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

}
